/*
 * Sends the authorization request for a user device to the web service in the background, then
 * routes the ApiResult on the UI thread. Success reloads the author list, error 101 either retries
 * or asks the user, and any other error goes to the activity's handleResult. The request uses the
 * device, module item and value given to the constructor, plus the activity's remoteState.name.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class RemoteAuthTask extends AsyncTask<Object, Object, Object>
{
    final SettingDeviceRemoteActivity activity;
    private final boolean reload;
    private final SOUserDevice device;
    private final SOModuleItem moduleItem;
    private final String value;

    RemoteAuthTask(SettingDeviceRemoteActivity setting, boolean reload, SOUserDevice device, SOModuleItem moduleItem, String value)
    {
        activity = setting;
        this.reload = reload;
        this.device = device;
        this.moduleItem = moduleItem;
        this.value = value;
    }

    private ApiResult<Void> requestAuth()
    {
        ApiResult<Void> apiResult;
        try
        {
            // When reload is set, the request waits two seconds before it is sent.
            if(reload)
            {
                Thread.sleep(2000L);
            }
            SOUserDevice authDevice = device;
            SOModuleItem item = moduleItem;
            String module = value;
            String remoteName = activity.remoteState.name;
            SettingDeviceRemoteActivity remoteActivity = activity.self3;
            // Any exception in this block is caught below, including one caused by a null
            // remoteState.
            apiResult = WebServiceClient.authorizeDevice(authDevice, item, module, remoteName);
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
            // Exceptions are not rethrown. Instead, an ApiResult built from byte 0 is passed on to
            // onPostExecute.
            apiResult = new ApiResult<>((byte) 0);
        }
        return apiResult;
    }

    protected final Object doInBackground(Object params[])
    {
        ApiResult<Void> result = requestAuth();
        return result;
    }

    protected final void onPostExecute(Object result)
    {
        ApiResult<Void> apiResult = (ApiResult<Void>)result;
        // Error 0 reloads the list. Error 101 retries step 3, or offers retry or go back once
        // retryCount reaches 2. Any other code goes to handleResult.
        if(apiResult.getErrorCode() == 0)
        {
            activity.getSelf().dismissProgress();
            activity.loadRemoteAuthors();
        }
        else if(apiResult.getErrorCode() == 101)
        {
            if(activity.retryCount < 2)
            {
                // The progress display stays up on this path. Only the other branches dismiss it.
                activity.self3.openRemoteStep3SaveAuthorizationDeviceAnsy(true);
            } else
            {
                activity.getSelf().dismissProgress();
                activity.self3.showDualChoiceDialog(
                        activity.getString(R.string.remote_CannotAuth),
                        activity.getString(R.string.remote_CannotAuthDetail),
                        activity.getString(R.string.remote_ReTry),
                        activity.getString(R.string.remote_GoBack),
                        new RemoteToggleListener(this));
            }
        } else
        {
            activity.getSelf().dismissProgress();
            activity.handleResult(apiResult, new RemoteRefreshCallback(this));
        }
        super.onPostExecute(result);
    }
}
