/*
 * Background task that calls WebServiceClient.login with the key and value given at construction.
 * On error code 0 it sets the static WebServiceClient.localModeEnabled flag and reloads the shared
 * device list; otherwise handleResult reports the result and a debug line is logged. Exceptions
 * from the call become an ApiResult built from byte 0, so they too end in the error branch path of
 * onPostExecute.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class SetRemoteTask extends AsyncTask
{
    final DeviceListActivity activity;
    private final String value;
    private final String key;

    SetRemoteTask(final DeviceListActivity activity, final String deviceUniId, final String appVersion)
    {
        super();
        this.activity = activity;
        this.key = deviceUniId;
        this.value = appVersion;
    }

    private ApiResult<Void> request()
    {
        ApiResult<Void> result = null;
        try
        {
            result = WebServiceClient.login(key, value);
        }
        catch (Exception ex)
        {
            ex.getLocalizedMessage();
            result = new ApiResult<Void>((byte) 0);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        ApiResult<Void> result = this.request();
        return result;
    }

    @Override
    protected final void onPostExecute(Object rawResult)
    {
        final ApiResult<Void> result = (ApiResult<Void>) rawResult;
        activity.getSelf().dismissProgress();
        if (result.getErrorCode() == 0)
        {
            // The flag is static, so it is shared process-wide and stays set after this activity
            // is gone.
            WebServiceClient.localModeEnabled = true;
            activity.loadSharedDevices();
        }
        else
        {
            activity.handleResult(result);
            Log.d("LedControl", "SetSelectedRemote error");
        }
        super.onPostExecute(result);
    }
}
