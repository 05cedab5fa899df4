/*
 * Queries fish-tab device state on a background thread and, back on the UI thread, closes the
 * progress display and sets the header power flag from a successful result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class FishStateTask extends AsyncTask {
    final TabFishActivity activity;

    FishStateTask(TabFishActivity tabFishActivity) {
        this.activity = tabFishActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The caller must pass a String[] whose first element is the device address.
        String ipAddress = ((String[]) params)[0];
        // protocolType 1 selects the LegacyStatusQueries request. Any other value uses
        // StatusQueries.queryDeviceStateLegacy.
        return this.activity.protocolType == 1 ? LegacyStatusQueries.queryDeviceState(ipAddress) : StatusQueries.queryDeviceStateLegacy(ipAddress);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Result result = (Result) rawResult;
        this.activity.self.dismissProgress();
        // The progress display is closed before this check, so it also closes on failure. On
        // success only the header flag changes here.
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
        }
        super.onPostExecute(result);
    }
}
