package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

/**
 * Save button. A checked box goes to access$3000, otherwise the device MAC address goes to
 * access$3300.
 */
final class AccountSaveClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountSaveClickListener(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The early return keeps the two paths exclusive.
        if (this.owner.openRemoteCheckBox.isChecked()) {
            SettingDeviceRemoteActivityForAccount.access$3000(this.owner);
            return;
        }
        AppPrefs.getInstance().getDeviceUniId();
        String macAddress = this.owner.deviceInfo.getMacAddress();
        SettingDeviceRemoteActivityForAccount.access$3300(this.owner, macAddress);
    }
}
