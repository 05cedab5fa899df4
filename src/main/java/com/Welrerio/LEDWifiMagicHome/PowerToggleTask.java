/*
 * Background task that toggles one device's power and then updates its cached state. The
 * commandSet given at construction picks the protocol: 2 uses LegacyStateQueries2013, 1 uses
 * LegacyStatusQueries and any other value StatusQueries, each called with the device id. On the UI
 * thread a non-zero result code is logged and shown as a long toast; on success the constructor's
 * device has its stored power flipped and LedDeviceManager.notifyChanged is called.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class PowerToggleTask extends AsyncTask
{
    final DeviceListActivity activity;
    private final int commandSet;
    private final LedDeviceInfo device;
    private final Boolean isOn;
    PowerToggleTask(final DeviceListActivity activity, final int commandSet, final LedDeviceInfo device, final Boolean isOn)
    {
        super();
        this.activity = activity;
        this.commandSet = commandSet;
        this.device = device;
        this.isOn = isOn;
    }

    @Override
    protected final Object doInBackground(final Object... params)
    {
        // The toggle targets the device passed to execute as the first element of a LedDeviceInfo
        // array, while onPostExecute updates the constructor's device, so both must be the same
        // object for the cached state to match.
        final LedDeviceInfo device = ((LedDeviceInfo[]) params)[0];
        Result result;
        if (commandSet == 2)
        {
            result = LegacyStateQueries2013.togglePower(device.getDeviceId());
        }
        else if (commandSet == 1)
        {
            result = LegacyStatusQueries.togglePower(device.getDeviceId());
        }
        else
        {
            result = StatusQueries.togglePower(device.getDeviceId());
        }
        return result;
    }

    @Override
    protected final void onPostExecute(final Object result2)
    {
        final Result result = (Result) result2;
        // Dismissed first so the indicator closes on both success and failure.
        activity.getSelf().dismissProgress();
        if (result.getCode() != 0)
        {
            Log.d("LedControl", (new StringBuilder()).append("SendPowerOnAnsy failed:").append(result.getMessage()).toString());
            // A failed toggle leaves the cached state untouched.
            Toast.makeText(activity.getSelf(), activity.getString(R.string.LIST_Turn_Failed_Try), Toast.LENGTH_LONG).show();
        }
        else if (device.getState() != null)
        {
            // isOn is the power before the toggle, so the stored power (the state's "connected"
            // flag) becomes its opposite. isOn must not be null, since it is unboxed here.
            device.getState().setConnected(!isOn.booleanValue());
            LedDeviceManager.getInstance().notifyChanged();
        }
        super.onPostExecute(result);
    }
}
