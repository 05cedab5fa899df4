/*
 * Queries RGB-mini device state through StatusQueries on a background thread. On the UI thread it
 * closes the progress display and, for code 0, sets the header flag and applies the state.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class RgbMiniStateTask extends AsyncTask {
    final TabRGBMiniActivity activity;

    RgbMiniStateTask(TabRGBMiniActivity tabRGBMiniActivity) {
        this.activity = tabRGBMiniActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The address is the first String[] element. This tab has no protocol switch.
        return StatusQueries.queryDeviceStateLegacy(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        // The progress display is closed before the code check, so it also goes away on failure.
        this.activity.self.dismissProgress();
        // Only code 0 is applied; the same data sets the header and goes to updateDeviceState.
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            TabRGBMiniActivity.updateDeviceState(this.activity, (DeviceStateInfoBase2014) result.getData());
        }
        // The base handler runs after the UI updates.
        super.onPostExecute(result);
    }
}
