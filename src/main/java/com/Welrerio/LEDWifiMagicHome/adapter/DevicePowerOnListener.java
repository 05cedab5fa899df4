/*
 * Click handler for a device's power-on button, which is shown when the device state is null or
 * connected. It passes the device to onDevicePowerToggle on the adapter's listener.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DevicePowerOnListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DevicePowerOnListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View list) {
        this.adapter.listener.onDevicePowerToggle(this.info);
    }
}
