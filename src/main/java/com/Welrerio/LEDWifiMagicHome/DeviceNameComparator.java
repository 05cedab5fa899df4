package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import java.util.Comparator;

/**
 * 设备名称比较器
 */
public final class DeviceNameComparator implements Comparator {
    final DeviceListActivity activity;

    public DeviceNameComparator(DeviceListActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite the class name, devices are ordered by getMacAddress(), not by name; both values must
     * be non-null.
     */
    @Override
    public final int compare(Object lhs, Object rhs) {
        LedDeviceInfo first = (LedDeviceInfo) lhs;
        LedDeviceInfo second = (LedDeviceInfo) rhs;

        return first.getMacAddress().compareTo(second.getMacAddress());
    }
}
