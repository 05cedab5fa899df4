package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

/**
 * Retry calls requestRemoteAuth with false, unlike the automatic retries that pass true. Going
 * back calls backToDeviceList.
 */
final class AuthRetryCallback implements BooleanCallback {
    final AuthResultCallback owner;

    AuthRetryCallback(AuthResultCallback authResultCallback) {
        this.owner = authResultCallback;
    }

    @Override // smb.android.controls.BooleanCallback
    public final void onResult(boolean result) {
        if (result) {
            this.owner.owner.activity.requestRemoteAuth(false);
        } else {
            this.owner.owner.backToDeviceList();
        }
    }
}
