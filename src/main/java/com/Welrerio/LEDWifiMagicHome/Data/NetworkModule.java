/*
 * Mutable record of one network module: its module id, MAC, IP address and the SSID it was saved
 * under. It also carries uniId, the key NetworkModuleDao uses.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public final class NetworkModule {
    private String moduleId = "";
    /**
     * ssid and uniId are package-private and are set directly by NetworkModuleDao.
     */
    String ssid = "";
    String uniId;
    private String mac;
    private String ipAddress;

    public final String getModuleId() {
        return this.moduleId;
    }

    public final void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public final String getMac() {
        return this.mac;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
