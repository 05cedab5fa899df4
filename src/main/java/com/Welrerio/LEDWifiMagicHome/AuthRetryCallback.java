package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

/**
 * Retry calls access$3600 with false, unlike the automatic retries that pass true. Going back
 * calls access$4400.
 */
final class AuthRetryCallback implements BooleanCallback {
    final AuthResultCallback owner;

    AuthRetryCallback(AuthResultCallback authResultCallback) {
        this.owner = authResultCallback;
    }

    @Override // smb.android.controls.BooleanCallback
    public final void onResult(boolean result) {
        if (result) {
            SettingDeviceRemoteActivityForAccount.access$3600(this.owner.owner.activity, false);
        } else {
            SettingDeviceRemoteActivityForAccount.access$4400(this.owner.owner);
        }
    }
}
