/*
 * Progress listener that shows a fractional progress value in a ProgressDialog. When finished, it
 * dismisses the dialog and moves the remote setup on to step 3.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class RemoteProgressListener implements ProgressListener
{
    final SettingDeviceRemoteActivity activity;
    private final ProgressDialog progressDialog;

    RemoteProgressListener(SettingDeviceRemoteActivity setting, ProgressDialog progress)
    {
        activity = setting;
        progressDialog = progress;
    }

    public final void onFinished()
    {
        // Skipped when the activity is finishing, so neither the dialog nor step 3 is touched
        // then.
        if (!activity.self3.isFinishing())
        {
            progressDialog.dismiss();
            activity.openRemoteStep3SaveAuthorizationDeviceAnsy(false);
        }
    }

    public final void onProgress(double d)
    {
        // The fraction is scaled by 100 and rounded, so 0.456 gives 45.6 and then 46.
        progressDialog.setProgress((int)Math.round(d * 100D));
    }
}
