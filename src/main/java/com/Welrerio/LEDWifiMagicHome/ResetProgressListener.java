/*
 * Progress listener that fills a ProgressDialog. When finished, it dismisses the dialog, returns
 * to DeviceListActivity and finishes the settings screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class ResetProgressListener implements ProgressListener {
    final SettingDeviceActivity activity;
    private final ProgressDialog progressDialog;

    ResetProgressListener(SettingDeviceActivity activite, ProgressDialog progress) {
        activity = activite;
        progressDialog = progress;
    }

    @Override
    public final void onFinished() {
        progressDialog.dismiss();
        Intent intent = new Intent(activity.getSelf(), DeviceListActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities that sit above an existing
        // DeviceListActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("BackClearTopAndScan");
        activity.startActivity(intent);
        activity.getSelf().finish();
    }

    @Override
    public final void onProgress(double value) {
        // The value is multiplied by 18 and truncated, so 0.5 sets progress 9.
        progressDialog.setProgress((int) (18.0d * value));
    }
}
