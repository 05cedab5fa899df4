/*
 * Feeds a progress dialog while the account screen waits, then resumes the remote authorization
 * request.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

/**
 * Updates a progress dialog and continues with requestRemoteAuth passing false once done.
 */
final class AccountProgressListener implements ProgressListener {
    final SettingDeviceRemoteActivityForAccount owner;
    private final ProgressDialog progressDialog;

    AccountProgressListener(SettingDeviceRemoteActivityForAccount account, ProgressDialog progressdialog) {
        this.owner = account;
        this.progressDialog = progressdialog;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.network.ProgressListener
    public final void onFinished() {
        // If the activity is already finishing, the dialog is not dismissed and no authorization
        // request starts, so a closed screen launches no further work.
        if (!this.owner.activity.isFinishing()) {
            this.progressDialog.dismiss();
            this.owner.requestRemoteAuth(false);
        }
    }

    @Override // com.Welrerio.LEDWifiMagicHome.network.ProgressListener
    public final void onProgress(double progress) {
        // Example: a progress of 0.25 becomes 25.
        this.progressDialog.setProgress((int) Math.round(100.0d * progress));
    }
}
