/*
 * Handles the retry prompt shown when the remote settings fail to load. Yes calls
 * loadRemoteAuthors on the remote settings activity. No finishes that activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class LoadRemoteRetryListener implements BooleanCallback {
    final LoadRemoteSettingsTask owner;

    LoadRemoteRetryListener(LoadRemoteSettingsTask settings)
    {
        owner = settings;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag) {
            owner.activity.loadRemoteAuthors();
        } else {
            owner.activity.getSelf().finish();
        }
    }
}
