package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Bind button. All work is delegated to submitModuleInfo on the owner.
 */
final class AccountRefreshClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountRefreshClickListener(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.submitModuleInfo();
    }
}
