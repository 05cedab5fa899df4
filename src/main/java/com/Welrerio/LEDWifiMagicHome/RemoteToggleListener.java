package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

/**
 * Turns a yes/no answer for a RemoteAuthTask into an action on SettingDeviceRemoteActivity.
 */
final class RemoteToggleListener implements BooleanCallback {
    final RemoteAuthTask owner;

    RemoteToggleListener(RemoteAuthTask remote) {
        this.owner = remote;
    }

    @Override // smb.android.controls.BooleanCallback
    public final void onResult(boolean result) {
        // Yes retries step 3 as a fresh run, and no goes back to the device list.
        if (result) {
            this.owner.activity.self3.openRemoteStep3SaveAuthorizationDeviceAnsy(false);
        } else {
            this.owner.activity.backToDeviceList();
        }
    }
}
