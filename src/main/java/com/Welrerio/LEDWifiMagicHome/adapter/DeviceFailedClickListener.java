/*
 * Click handler for the failed-device cell (sendCount 2). It passes its stored device to the
 * adapter listener's onDeviceClick, the same callback the other device cells use.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class DeviceFailedClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final LedDeviceInfo info;

    DeviceFailedClickListener(DeviceListAdapter adapter, LedDeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onDeviceClick(this.info);
    }
}
