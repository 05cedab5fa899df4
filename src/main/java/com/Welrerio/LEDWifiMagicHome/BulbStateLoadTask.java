/*
 * Loads an RGBW bulb's state with the 2013 protocol query on a background thread, then on the UI
 * thread hides the progress indicator and, only for result code 0, updates the header power state
 * and the bulb controls.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;

class BulbStateLoadTask extends AsyncTask<String, Integer, Result> {

    final TabRGBWBlubActivity activity;

    BulbStateLoadTask(TabRGBWBlubActivity selfRef) {
        this.activity = selfRef;
    }

    @Override
    protected final Result doInBackground(String... paramses) {
        // Only the first argument is used, so execute must be given at least one string.
        String params = paramses[0];
        return LegacyStateQueries2013.queryRgbwState(params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        activity.selfRef.dismissProgress();
        if (result.getCode() == 0) {
            activity.getHeadView().setPowerState(((RGBWBulbDeviceStateInfo2013) result.getData()).isConnected());
            TabRGBWBlubActivity.applyBulbState(activity, (RGBWBulbDeviceStateInfo2013) result.getData());
        }
        super.onPostExecute(result);
    }
}
