/*
 * Background task that calls WebServiceClient.removeAuthorization with the two strings given at
 * construction and, on the UI thread, dismisses progress and then either reloads the shared device
 * list on error code 0 or passes the result to the activity's handleResult. Any exception from the
 * call is replaced by an ApiResult built from byte 0, so the failure reaches onPostExecute instead
 * of escaping doInBackground.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class RemoteRequestTask extends AsyncTask
{
    final DeviceListActivity activity;
    private final String key;
    private final String value;
    RemoteRequestTask(final DeviceListActivity activity, final String s, final String s2)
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
            result = WebServiceClient.removeAuthorization(key, value);
        }
        catch (Exception ex)
        {
            ex.getLocalizedMessage();
            result = new ApiResult<Void>((byte) 0);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object... params)
    {
        return request();
    }

    @Override
    protected final void onPostExecute(Object result2)
    {
        final ApiResult<Void> result = (ApiResult<Void>) result2;
        activity.getSelf().dismissProgress();
        if (result.getErrorCode() == 0)
        {
            activity.loadSharedDevices();
        }
        else
        {
            activity.handleResult(result);
        }
        super.onPostExecute(result);
    }
}
