/*
 * Loads the device state for TabRGBWUFOActivity off the UI thread with a query chosen by protocol
 * type, then on the UI thread hides the progress indicator and, for result code 0, shows the
 * connection state and applies the state to the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

class UfoStateLoadTask extends AsyncTask<String, Integer, Result> {

    final TabRGBWUFOActivity activity;

    UfoStateLoadTask(TabRGBWUFOActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Result doInBackground(String... paramses) {
        String s1 = paramses[0];
        // Type 1 uses LegacyStatusQueries; any other value uses
        // StatusQueries.queryDeviceStateLegacy, and both results are read as the 2014 state model.
        if (activity.protocolType == 1) {
            return LegacyStatusQueries.queryDeviceState(s1);
        } else {
            return StatusQueries.queryDeviceStateLegacy(s1);
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        activity.selfRef.dismissProgress();
        if (result.getCode() == 0) {
            activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            TabRGBWUFOActivity.applyDeviceState(activity, (DeviceStateInfoBase2014) result.getData());
        }
        super.onPostExecute(result);
    }
}
