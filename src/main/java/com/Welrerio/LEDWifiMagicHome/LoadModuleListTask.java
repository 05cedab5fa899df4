/*
 * Background task that fetches the online module list from WebServiceClient.getOnlineDevices and
 * hands the outcome to DeviceListActivity on the UI thread. loadModules runs on the worker thread
 * and turns any exception into an ApiResult built from byte 0, so a failure reaches onPostExecute
 * instead of escaping doInBackground. On error code 0 the module list goes to applyCloudDevices;
 * otherwise the activity's handleResult reports the result and a debug line is logged.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

final class LoadModuleListTask extends AsyncTask
{
    final DeviceListActivity activity;
    LoadModuleListTask(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    private ApiResult<ArrayList<SOModuleItem>> loadModules()
    {
        ApiResult<ArrayList<SOModuleItem>> result = null;
        try
        {
            result = WebServiceClient.getOnlineDevices();
        }
        catch (Exception ex)
        {
            ex.getLocalizedMessage();
            result = new ApiResult<ArrayList<SOModuleItem>>((byte) 0);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object... params)
    {
        ApiResult<ArrayList<SOModuleItem>> result = this.loadModules();
        return result;
    }

    @Override
    protected final void onPostExecute(Object result2)
    {
        final ApiResult<ArrayList<SOModuleItem>> result = (ApiResult<ArrayList<SOModuleItem>>) result2;
        // Dismissed before branching so the indicator closes whether the call succeeded or not.
        activity.getSelf().dismissProgress();
        if (result.getErrorCode() == 0)
        {
            DeviceListActivity.applyCloudDevices(activity, (List<SOModuleItem>) result.getValue());
        }
        else
        {
            activity.handleResult(result);
            Log.d("LedControl", "SetSelectedRemote error");
        }
        super.onPostExecute(result);
    }
}
