package com.Welrerio.LEDWifiMagicHome.network;

/**
 * The module's station and access point settings as read by WifiModuleConfig.getWifiStatus.
 */
public final class ApInfo
{
    /** True when the module runs in station mode. */
    public boolean connected = false;
    /** Station link: 1 disconnected, 2 connected, 3 RF off. */
    public int status = 0;
    /** Station SSID. */
    public String moduleName = "";
    public String authType = "";
    /** Station encryption. */
    public String staSecurity = "";
    public String staPassword = "";
    public String apSsid = "";
    /** Access point auth. */
    public String apSecurity = "";
    public String apEncryption = "";
    public String apPassword = "";
    /** "on" or "off"; nothing reads it from the module. */
    public String hideSsidMode;
}
