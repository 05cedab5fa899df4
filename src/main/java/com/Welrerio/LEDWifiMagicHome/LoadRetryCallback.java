/*
 * Answers the retry dialog shown when device settings fail to load. Yes starts loadDeviceData
 * again on the account screen, and no finishes that screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class LoadRetryCallback implements BooleanCallback {
    final LoadDeviceSettingsTask owner;

    LoadRetryCallback(LoadDeviceSettingsTask deviceSettingsTask) {
        this.owner = deviceSettingsTask;
    }

    @Override // smb.android.controls.BooleanCallback
    public final void onResult(boolean result) {
        if (result) {
            this.owner.owner.loadDeviceData();
        } else {
            this.owner.owner.getSelf().finish();
        }
    }
}
