/*
 * Handles the retry prompt shown when LoadSettingsTask fails. Yes fetches the device status again
 * through the activity. No closes the settings screen by finishing the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class LoadSettingsRetryListener implements BooleanCallback {
    final LoadSettingsTask owner;

    LoadSettingsRetryListener(LoadSettingsTask loadsettings) {
        owner = loadsettings;
    }

    @Override
    public final void onResult(boolean retry) {
        if (retry) {
            owner.activity.fetchDeviceStatus();
        } else {
            owner.activity.getSelf().finish();
        }
    }
}
