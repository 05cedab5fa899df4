/*
 * Queries the POV lamp's state in the background and applies it on the UI thread when the result
 * code is 0, hiding the progress indicator first whatever the code.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class PovLampStateLoadTask extends AsyncTask<String, Integer, Result> {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampStateLoadTask(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    protected final Result doInBackground(String... paramses) {
        String s1 = paramses[0];
        // Protocol type 1 uses LegacyStatusQueries.queryDeviceState; every other value, 0
        // included, uses StatusQueries.queryDeviceStateLegacy.
        if (lamp.protocolType == 1) {
            return LegacyStatusQueries.queryDeviceState(s1);
        } else {
            return StatusQueries.queryDeviceStateLegacy(s1);
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        lamp.selfRef.dismissProgress();
        if (result.getCode() == 0) {
            // Unlike the bulb tasks, the header power state is not updated here.
            TabRGBWUFOActivityForPOVLamp.applyDeviceState(lamp, (DeviceStateInfoBase2014) result.getData());
        }
        super.onPostExecute(result);
    }
}
