/*
 * Drives a progress dialog for the device remote-settings screen, then returns to
 * DeviceListActivity. onProgress turns a fraction into a percent. onFinished dismisses the dialog,
 * starts the device list with the clear-top flag and the BackClearTopAndScan action, and then
 * finishes the owning screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class ProgressFinishToDeviceList implements ProgressListener {
    final SettingDeviceRemoteActivity owner;
    private final ProgressDialog progressDialog;

    ProgressFinishToDeviceList(SettingDeviceRemoteActivity remote, ProgressDialog progressdialog) {
        this.owner = remote;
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
        // Example: a progress of 0.734 becomes 73.4, which rounds to 73.
        this.progressDialog.setProgress((int) Math.round(100.0d * progress));
    }
}
