/*
 * Click handler for a device's power-off button. It calls onDevicePowerToggle, the callback shared
 * with the power-on button, so the listener decides the new state.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DevicePowerOffListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DevicePowerOffListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onDevicePowerToggle(this.info);
    }
}
