/*
 * Queries new-fishbowl device state on a background thread, using one of two query classes chosen
 * by the activity's protocolType. On the UI thread it closes the progress display and, on success,
 * sets the header flag and runs the refresh.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class NewFishbowlStateTask extends AsyncTask {
    final TabNewFishbowlActivity activity;

    NewFishbowlStateTask(TabNewFishbowlActivity tabNewFishbowlActivity) {
        this.activity = tabNewFishbowlActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String deviceId = ((String[]) params)[0];
        // protocolType 1 uses LegacyStatusQueries. Every other value uses
        // StatusQueries.queryDeviceStateLegacy. The field is read on the background thread when
        // the task runs.
        return this.activity.protocolType == 1 ? LegacyStatusQueries.queryDeviceState(deviceId) : StatusQueries.queryDeviceStateLegacy(deviceId);
    }

    @Override
    protected final void onPostExecute(Object value) {
        Result result = (Result) value;
        this.activity.self.dismissProgress();
        if (result.getCode() == 0) {
            this.activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            result.getData();
            // The refresh receives no state, so the result's data reaches only the header flag.
            TabNewFishbowlActivity.updateDeviceState();
        }
        super.onPostExecute(result);
    }
}
