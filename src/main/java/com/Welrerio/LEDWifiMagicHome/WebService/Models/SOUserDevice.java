package com.Welrerio.LEDWifiMagicHome.WebService.Models;

/**
 * A phone authorized on a module (guest remote access). Field names are the JSON keys (gson).
 */
public class SOUserDevice {
    public String DeviceID;
    public String DevType;
    public String DevName;
    public String Spec;
    public String UniID;
}
