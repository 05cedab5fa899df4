package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

/**
 * Remote switch. A checked box goes to reloadDeviceSettings, otherwise the device MAC address
 * goes to unbindDevice.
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
            this.owner.reloadDeviceSettings();
            return;
        }
        AppPrefs.getInstance().getDeviceUniId();
        String macAddress = this.owner.deviceInfo.getMacAddress();
        this.owner.unbindDevice(macAddress);
    }
}
