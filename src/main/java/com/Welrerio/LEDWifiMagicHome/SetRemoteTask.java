package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

/**
 * Logs in with the first constructor string as key and the second as value.
 */
final class SetRemoteTask extends AsyncTask
{
    final DeviceListActivity activity;
    private final String value;
    private final String key;

    SetRemoteTask(final DeviceListActivity activity, final String s, final String s2)
    {
        super();
        this.activity = activity;
        this.key = s;
        this.value = s2;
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
    protected final void onPostExecute(Object result2)
    {
        final ApiResult<Void> result = (ApiResult<Void>) result2;
        activity.getSelf().dismissProgress();
        if (result.getErrorCode() == 0)
        {
            // Local mode is switched on only after a successful login, and before the shared
            // devices load.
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
