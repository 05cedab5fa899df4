package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Refresh button. All work is delegated to access$3800 on the owner.
 */
final class AccountRefreshClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountRefreshClickListener(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SettingDeviceRemoteActivityForAccount.access$3800(this.owner);
    }
}
