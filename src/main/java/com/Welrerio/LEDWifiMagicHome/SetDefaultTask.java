/*
 * Restores the module's default settings in the background. On the UI thread it shows the reset
 * progress if this succeeds, or a set-default-failed toast if it does not.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SetDefaultTask extends AsyncTask<String, Void, Result> {
    final SettingDeviceActivity activity;

    SetDefaultTask(SettingDeviceActivity setting) {
        activity = setting;
    }

    @Override
    protected final Result doInBackground(String... uniIds) {
        // Only the first argument is used, and it is passed to restoreDefaults.
        return WifiModuleConfig.restoreDefaults(uniIds[0]);
    }

    @Override
    protected final void onPostExecute(Result result) {
        // Progress is dismissed on both outcomes. Only code 0 counts as success and reaches
        // showResetProgress.
        activity.getSelf().dismissProgress();
        if (result.getCode() == 0) {
            activity.showResetProgress();
        } else {
            Toast.makeText(activity.getSelf(), R.string.java_SetDef_failed_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
