/*
 * Serializable value holder for one device: type, address, port, name, version, model and
 * last-online time. Fields are package-private and set through setters; macAddress, uniqueId and
 * model have setters but no getters, so only code in this package can read them.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import java.io.Serializable;
import java.util.Date;

public class VoiceBoxOnlineDeviceInfo implements Serializable {
    int deviceType;
    String ipAddress;
    int port;
    String macAddress;
    String deviceName;
    int version;
    String uniqueId;
    String model;
    Date lastOnlineTime;

    public final int getDeviceType() {
        return this.deviceType;
    }

    public final void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final void setLastOnlineTime(Date lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public final int getPort() {
        return this.port;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the stored Date instance itself, so changes made to it also change this object's
     * value.
     */
    public final Date getLastOnlineTime() {
        return this.lastOnlineTime;
    }
}
