/*
 * Reads colour-temperature state in the 2013 format on a background thread. On the UI thread it
 * closes the progress display and, on success, sets the header flag and passes the state to
 * updateLegacyState.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;

final class MiniCctLoadTask extends AsyncTask {
    final TabMiniCCTActivity activity;

    MiniCctLoadTask(TabMiniCCTActivity tabMiniCCTActivity) {
        this.activity = tabMiniCCTActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The caller passes a String[] whose first element is the device address.
        return LegacyStateQueries2013.queryColorTempState(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object value) {
        Result result = (Result) value;
        this.activity.self.dismissProgress();
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((ColorTempDeviceStateInfo2013) result.getData()).isConnected());
            // The 2013 state goes to updateLegacyState, not the updateDeviceState used by
            // MiniCctStateTask.
            TabMiniCCTActivity.updateLegacyState(this.activity, (ColorTempDeviceStateInfo2013) result.getData());
        }
        super.onPostExecute(result);
    }
}
