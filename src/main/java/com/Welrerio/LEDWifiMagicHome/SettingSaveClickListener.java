package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Authorize button. All work is delegated to authorizeThisDevice on the owner.
 */
final class SettingSaveClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity owner;

    SettingSaveClickListener(SettingDeviceRemoteActivity activity) {
        this.owner = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.authorizeThisDevice();
    }
}
