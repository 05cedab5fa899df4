/*
 * Callback for an asynchronous module-list request. It dismisses progress, then on error code 0
 * shows the returned modules through applyCloudDevices, and on any other code re-shows the
 * activity's cached cloudModules and lets handleResult report the error. In both cases it finishes
 * by calling uploadDeviceNames.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;

import java.util.List;

final class ModuleListCallback extends Object implements ResultCallback<List<SOModuleItem>>
{
    final DeviceListActivity activity;
    ModuleListCallback(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(final ApiResult<List<SOModuleItem>> result)
    {
        activity.dismissProgress();
        if (result.getErrorCode() == 0)
        {
            DeviceListActivity.applyCloudDevices(activity, result.getValue());
        }
        else
        {
            DeviceListActivity.applyCloudDevices(activity, activity.cloudModules);
            activity.handleResult(result);
            Log.d("LedControl", "SetSelectedRemote error");
        }
        activity.uploadDeviceNames();
    }
}
