/*
 * Plain holder of one device's name, address, and connected and busy flags, which stay empty or
 * false until set.
 */
package com.Welrerio.LEDWifiMagicHome.network;

public final class DeviceInfo
{
    public boolean connected = false;
    public boolean busy = false;
    public String name = "";
    public String address = "";
}
