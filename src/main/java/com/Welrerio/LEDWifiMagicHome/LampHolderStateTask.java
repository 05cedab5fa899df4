/*
 * Reads lamp-holder device state on a background thread. Back on the UI thread it closes the
 * progress display, then sets the header flag and applies the state when the query succeeds.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class LampHolderStateTask extends AsyncTask {
    final TabLampHolderActivity activity;

    LampHolderStateTask(TabLampHolderActivity tabLampHolderActivity) {
        this.activity = tabLampHolderActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The first element of the String[] argument is the device address, and the Result is
        // returned as is for onPostExecute.
        return StatusQueries.queryDeviceState(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        // The progress display is closed whatever the result code is.
        this.activity.self.dismissProgress();
        // Only code 0 is applied; the same data sets the header flag and is then passed to
        // updateDeviceState.
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            TabLampHolderActivity.updateDeviceState(this.activity, (DeviceStateInfoBase2014) result.getData());
        }
        // The base handler is called last, after the UI changes.
        super.onPostExecute(result);
    }
}
