/*
 * Callbacks through which DeviceListAdapter's row and header listeners report user actions. One
 * implementation is set with setListener and receives the group or device captured when each row
 * was built.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.Group;

public interface DeviceListListener {
    public void onGroupClick(Group group);

    public void onGroupPowerToggle(Group group);

    public void onGroupPowerSet(Group group, boolean powerOn);

    public void onDeviceClick(
            LedDeviceInfo led_device_info);

    public void onDevicePowerToggle(
            LedDeviceInfo led_device_info);

    public void onDeviceLongPress(
            LedDeviceInfo led_device_info);
}
