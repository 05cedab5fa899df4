/*
 * Queries RGBCW-single device state on a background thread, choosing the query class by the
 * activity's protocolType. On the UI thread it closes the progress display and, on success, sets
 * the header power flag and applies the state to the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class RgbcwSingleStateTask extends AsyncTask {
    final TabRGBCWSingleActivity activity;

    RgbcwSingleStateTask(TabRGBCWSingleActivity tabRGBCWSingleActivity) {
        this.activity = tabRGBCWSingleActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The caller must pass a String[] whose first element is the device address.
        String address = ((String[]) params)[0];
        // protocolType 1 uses LegacyStatusQueries. All other values use
        // StatusQueries.queryDeviceStateLegacy. The choice is made when the background work runs,
        // not when the task is created.
        return this.activity.protocolType == 1 ? LegacyStatusQueries.queryDeviceState(address) : StatusQueries.queryDeviceStateLegacy(address);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        // The progress display is closed before the code is checked, so it clears on both success
        // and failure.
        this.activity.self.dismissProgress();
        // Only code 0 is applied; the same data sets the header flag and is then passed to
        // updateDeviceState.
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            TabRGBCWSingleActivity.updateDeviceState(this.activity, (DeviceStateInfoBase2014) result.getData());
        }
        // The base handler is called last, after the header and state updates.
        super.onPostExecute(result);
    }
}
