/*
 * Long-press handler for the enabled device cell. It calls the adapter listener's
 * onDeviceLongPress with its stored device and returns true to mark the event as consumed.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DeviceInfoLongClickListener implements View.OnLongClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DeviceInfoLongClickListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final boolean onLongClick(View list) {
        this.adapter.listener.onDeviceLongPress(this.info);
        return true;
    }
}
