/*
 * Reads brightness state in the 2013 format on a background thread. On the UI thread it closes the
 * progress display and, on success, sets the header flag and passes the state to updateBrightness.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;

final class MiniBrightnessLoadTask extends AsyncTask {
    final TabMiniBrightnessActivity activity;

    MiniBrightnessLoadTask(TabMiniBrightnessActivity tabMiniBrightnessActivity) {
        this.activity = tabMiniBrightnessActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The caller must pass a String[] holding the device address first.
        return LegacyStateQueries2013.queryBrightnessState(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        this.activity.getSelf().dismissProgress();
        // A nonzero code leaves the header and brightness as they were. Both success steps cast
        // the same data object to the 2013 brightness type.
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((BrightnessDeviceStateInfo2013) result.getData()).isConnected());
            this.activity.updateBrightness((BrightnessDeviceStateInfo2013) result.getData());
        }
        super.onPostExecute(result);
    }
}
