/*
 * Long-press handler for the non-enabled device cell. It passes its stored device to the adapter
 * listener's onDeviceLongPress and returns true, so the long press counts as handled.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DeviceCellLongClickListener implements View.OnLongClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DeviceCellLongClickListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final boolean onLongClick(View list) {
        this.adapter.listener.onDeviceLongPress(this.info);
        return true;
    }
}
