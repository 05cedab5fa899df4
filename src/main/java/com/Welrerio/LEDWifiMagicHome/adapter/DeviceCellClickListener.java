/*
 * Click handler for a device row in the non-enabled cell layout. On click it passes its stored
 * device to onDeviceClick on the adapter's listener, which is read at click time.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DeviceCellClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DeviceCellClickListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View list) {
        this.adapter.listener.onDeviceClick(this.info);
    }
}
