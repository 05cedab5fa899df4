/*
 * Click listener that closes the device remote-settings screen by calling finish on the activity
 * that the owner's getSelf returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingCloseListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity owner;

    SettingCloseListener(SettingDeviceRemoteActivity activity) {
        this.owner = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.getSelf().finish();
    }
}
