package com.Welrerio.LEDWifiMagicHome.network;

/**
 * The module's remote (cloud) socket state as read by WifiModuleConfig.getCloudStatus and
 * getTcpStatus.
 */
public final class CloudStatus
{
    /** Raw AT+SOCKB value; compared with equalsIgnoreCase, so it must not be null. */
    public String socketConfig = "";
    /** True when the module's remote socket is set on. */
    public boolean remoteOpen = false;
    /** True when the module reports its remote link as up. */
    public boolean remoteConnected = false;
    /** Module MAC. */
    public String name = "";
}
