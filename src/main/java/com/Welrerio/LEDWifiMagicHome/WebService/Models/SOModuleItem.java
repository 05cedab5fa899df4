package com.Welrerio.LEDWifiMagicHome.WebService.Models;

/**
 * A Wi-Fi module as the cloud knows it. Field names are the JSON keys (gson).
 */
public class SOModuleItem {
    public int DeviceType;
    public int LedVersionNum;
    public String ModuleID;
    public String MacAddress;
    public String TimeZoneID;
    public int DSToffset;
    public int RawOffset;
    public boolean IsOnline;
}
