/*
 * Fetches the device state with the StatusQueries legacy query off the UI thread, then hides the
 * progress indicator and, when the result code is 0, shows the connection state in the header and
 * applies the 2014-format state to the RGBW bulb screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

class DeviceStateLoadTask2 extends AsyncTask<String, Integer, Result> {

    final TabRGBWBlubActivity activity;

    DeviceStateLoadTask2(TabRGBWBlubActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Result doInBackground(String... paramses) {
        // Only the first argument is read.
        String s1 = paramses[0];
        return StatusQueries.queryDeviceStateLegacy(s1);
    }

    @Override
    protected final void onPostExecute(Result result) {
        activity.selfRef.dismissProgress();
        if (result.getCode() == 0) {
            activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
            TabRGBWBlubActivity.applyDeviceState(activity, (DeviceStateInfoBase2014) result.getData());
        }
        super.onPostExecute(result);
    }
}
