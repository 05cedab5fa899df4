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
        // Yes calls access$3500 with false on the nested activity, and no calls access$4300.
        if (result) {
            SettingDeviceRemoteActivity.access$3500(this.owner.activity.activity, false);
        } else {
            SettingDeviceRemoteActivity.access$4300(this.owner.activity);
        }
    }
}
