/*
 * Reads RGB state in the 2013 format on a background thread. On the UI thread it closes the
 * progress display and, on success, sets the header flag and applies one colour value.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;

final class RgbMiniLoadTask extends AsyncTask {
    final TabRGBMiniActivity activity;

    RgbMiniLoadTask(TabRGBMiniActivity tabRGBMiniActivity) {
        this.activity = tabRGBMiniActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The caller must pass a String[] whose first element is the device address.
        return LegacyStateQueries2013.queryRgbState(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        this.activity.self.dismissProgress();
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((RGBDeviceStateInfo2013) result.getData()).isConnected());
            // Of the 2013 state, only the value from getValueB is passed on, together with the
            // activity, to applyColor.
            TabRGBMiniActivity.applyColor(this.activity, ((RGBDeviceStateInfo2013) result.getData()).getValueB());
        }
        super.onPostExecute(result);
    }
}
