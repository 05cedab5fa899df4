/*
 * Loads a strip's state off the UI thread, choosing the query by protocol type, then hides the
 * progress indicator and, for result code 0, shows only the connection state in the header.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

class StripStateLoadTask extends AsyncTask<String, Integer, Result> {

    final TabStripActivity activity;

    StripStateLoadTask(TabStripActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Result doInBackground(String... paramses) {
        String s1 = paramses[0];
        // Type 1 selects the LegacyStatusQueries query; any other value selects
        // StatusQueries.queryDeviceStateLegacy.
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
            // The data is cast to the 2014 state model whichever query ran.
            activity.getHeadView().setPowerState(((DeviceStateInfoBase2014) result.getData()).isConnected());
        }
        super.onPostExecute(result);
    }
}
