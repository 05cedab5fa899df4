/*
 * Click listener that closes the account remote-settings screen by calling finish on the activity
 * that the owner's getSelf returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AccountCloseListener implements View.OnClickListener {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountCloseListener(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.getSelf().finish();
    }
}
