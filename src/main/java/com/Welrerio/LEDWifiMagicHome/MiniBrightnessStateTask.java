/*
 * Queries mini-brightness device state on a background thread with StatusQueries. On the UI thread
 * it closes the progress display and, when the code is 0, sets the header flag and applies the
 * state.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class MiniBrightnessStateTask extends AsyncTask {
    final TabMiniBrightnessActivity activity;

    MiniBrightnessStateTask(TabMiniBrightnessActivity tabMiniBrightnessActivity) {
        this.activity = tabMiniBrightnessActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The first String[] element is the address. This tab has no protocol switch and always
        // uses queryDeviceStateLegacy.
        return StatusQueries.queryDeviceStateLegacy(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        // The progress display is closed before the code is checked, so failures also clear it.
        this.activity.self.dismissProgress();
        // Only code 0 is applied; the static updateDeviceState here takes the state without the
        // activity.
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            TabMiniBrightnessActivity.updateDeviceState((DeviceStateInfoBase2014) result.getData());
        }
        super.onPostExecute(result);
    }
}
