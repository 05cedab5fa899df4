/*
 * Drives a progress dialog while the app waits, then returns to DeviceListActivity. onProgress
 * turns a fraction into a percent for the dialog. onFinished dismisses the dialog, starts the
 * device list with the clear-top flag and the BackClearTopAndScan action, and then finishes the
 * owning account screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class AccountFinishProgressListener implements ProgressListener {
    final SettingDeviceRemoteActivityForAccount owner;
    private final ProgressDialog progressDialog;

    AccountFinishProgressListener(SettingDeviceRemoteActivityForAccount account, ProgressDialog progressdialog) {
        this.owner = account;
        this.progressDialog = progressdialog;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.network.ProgressListener
    public final void onFinished() {
        this.progressDialog.dismiss();
        Intent intent = new Intent(this.owner.getSelf(), DeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("BackClearTopAndScan");
        this.owner.startActivity(intent);
        this.owner.getSelf().finish();
    }

    @Override // com.Welrerio.LEDWifiMagicHome.network.ProgressListener
    public final void onProgress(double progress) {
        // Example: a progress of 0.456 becomes 45.6, which rounds to 46.
        this.progressDialog.setProgress((int) Math.round(100.0d * progress));
    }
}
