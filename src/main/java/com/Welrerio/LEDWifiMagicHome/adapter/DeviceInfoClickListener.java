/*
 * Click handler for the enabled device cell. It passes its stored device to onDeviceClick on
 * whichever listener the adapter holds when the click happens.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DeviceInfoClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DeviceInfoClickListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onDeviceClick(this.info);
    }
}
