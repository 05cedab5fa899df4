/*
 * Background task that queries one device's state through StatusQueries.queryDeviceStateLegacy.
 * Back on the UI thread it dismisses the progress indicator and, only when the result code is 0,
 * applies the returned state to the owning ControlLEDBaseActivity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class DeviceStateLoadTask extends AsyncTask
{
    final ControlLEDBaseActivity activity;
    DeviceStateLoadTask(ControlLEDBaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object ... params)
    {
        // execute must be given a String array whose first element is the device address.
        String address = ((String[]) params)[0];
        Result result = StatusQueries.queryDeviceStateLegacy(address);
        return result;
    }

    @Override
    protected final void onPostExecute(Object rawResult)
    {
        Result result = (Result)rawResult;
        activity.self.dismissProgress();
        if(result.getCode() == 0)
        {
            activity.applyDeviceState((DeviceStateInfoBase2014)result.getData());
        }
        super.onPostExecute(result);
    }
}
