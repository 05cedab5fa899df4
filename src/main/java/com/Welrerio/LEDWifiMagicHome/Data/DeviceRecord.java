package com.Welrerio.LEDWifiMagicHome.Data;

/**
 * One GroupDevice row, keyed by the device MAC in uniId. deviceName is the name the user gave the
 * device and groupUniId links it to a GroupInfo row (null when ungrouped).
 */
public final class DeviceRecord {
    String uniId;
    String deviceName;
    String groupUniId;
    int deviceType;
    int ledVersionNum;
    String moduleId;

    /**
     * The user-given name, which LedDeviceInfo keeps in its name field.
     */
    public final String getDeviceName() {
        return this.deviceName;
    }

    public final int getDeviceType() {
        return this.deviceType;
    }

    public final int getStatusCode() {
        return this.deviceType;
    }

    public final int getLedVersionNum() {
        return this.ledVersionNum;
    }

    public final int getStatusValue() {
        return this.ledVersionNum;
    }

    /**
     * The group link, which LedDeviceInfo keeps in its extra field.
     */
    public final String getExtra() {
        return this.groupUniId;
    }
}
