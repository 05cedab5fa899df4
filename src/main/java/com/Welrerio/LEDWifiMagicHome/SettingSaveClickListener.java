package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Save button. All work is delegated to access$3600 on the owner.
 */
final class SettingSaveClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity owner;

    SettingSaveClickListener(SettingDeviceRemoteActivity activity) {
        this.owner = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SettingDeviceRemoteActivity.access$3600(this.owner);
    }
}
