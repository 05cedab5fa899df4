/*
 * Callback for a remote request that returns a Boolean. After dismissing progress, error code 0
 * with a true value reloads the web device list, while error code 100 re-shows the cached
 * cloudModules and starts LoginAccountActivity. Any other outcome, including success with false,
 * does nothing further.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class RemoteBooleanCallback extends Object implements ResultCallback<Boolean>
{
    final DeviceListActivity activity;
    RemoteBooleanCallback(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(final ApiResult<Boolean> result)
    {
        activity.dismissProgress();
        if (result.getErrorCode() == 0 && result.getValue().booleanValue())
        {
            activity.loadWebDevices();
        }
        else if (result.getErrorCode() == 100)
        {
            DeviceListActivity.applyCloudDevices(activity, activity.cloudModules);
            final Intent intent = new Intent(activity.selfActivity, LoginAccountActivity.class);
            activity.startActivity(intent);
        }
    }
}
