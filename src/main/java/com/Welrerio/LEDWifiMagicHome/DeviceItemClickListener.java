/*
 * Maps a tapped row in the author list to the SOUserDevice at the same index in the owner's
 * authors list, then opens the author menu for that device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDeviceRemoteActivity owner;

    DeviceItemClickListener(SettingDeviceRemoteActivity activity) {
        this.owner = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> av, View view, int i, long l) {
        SOUserDevice device = this.owner.authors.get(i);
        this.owner.showAuthorMenu(device);
    }
}
