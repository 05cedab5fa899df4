/*
 * Changes whether the module hides its SSID, in the background. Success shows the reset progress.
 * Failure resets the hide-SSID checkbox and shows a toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SetPowerTask extends AsyncTask<String, Void, Result> {
    final SettingDeviceActivity activity;
    /**
     * Holds the hide-SSID flag from the constructor. True asks setSsidHidden to hide the SSID;
     * false asks it to show the SSID.
     */
    private final boolean enabled;

    SetPowerTask(SettingDeviceActivity setting, boolean hideSsid) {
        activity = setting;
        enabled = hideSsid;
    }

    @Override
    protected final Result doInBackground(String... uniIds) {
        return WifiModuleConfig.setSsidHidden(uniIds[0], enabled);
    }

    @Override
    protected final void onPostExecute(Result result) {
        activity.getSelf().dismissProgress();
        if (result.getCode() == 0) {
            activity.showResetProgress();
        } else {
            // On failure the checkbox is set back to the opposite of the flag this task was given.
            activity.chkHideSsid.setChecked(!enabled);
            Toast.makeText(activity.getSelf(), R.string.java_SettingFailed_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
