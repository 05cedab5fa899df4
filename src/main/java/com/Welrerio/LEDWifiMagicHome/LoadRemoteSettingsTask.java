/*
 * Loads the module's remote-connection status in the background for the remote settings screen. On
 * the UI thread it stores the status in remoteState, then either loads the authorization list or
 * refreshes the remote status view. If the load fails, the user is asked whether to retry, and
 * LoadRemoteRetryListener handles the answer. The progress display is dismissed on both outcomes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.CloudStatus;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class LoadRemoteSettingsTask extends AsyncTask
{
    final SettingDeviceRemoteActivity activity;

    LoadRemoteSettingsTask(SettingDeviceRemoteActivity setting)
    {
        activity = setting;
    }

    protected final Object doInBackground(Object params[])
    {
        String ipAddress = ((String[])params)[0];
        // There are four cases. Lpb100 or Ak together with Zj201 uses getCloudStatusWithMac.
        // Lpb100 or Ak alone uses getCloudStatus. Zj201 alone uses getTcpStatusWithMac. Neither
        // uses getTcpStatus.
        if (activity.self3.deviceInfo.isLpb100Model() || activity.self3.deviceInfo.isAkModel())
        {
            if(activity.deviceInfo.isZj201Model())
            {
                return WifiModuleConfig.getCloudStatusWithMac(ipAddress);
            }
            else
            {
                return WifiModuleConfig.getCloudStatus(ipAddress);
            }
        }
        else if(activity.deviceInfo.isZj201Model())
        {
            return WifiModuleConfig.getTcpStatusWithMac(ipAddress);
        }
        else
        {
            return WifiModuleConfig.getTcpStatus(ipAddress);
        }
    }

    protected final void onPostExecute(Object taskResult)
    {
        Result result = (Result)taskResult;
        activity.getSelf().dismissProgress();
        if (result.getCode() == 0)
        {
            // remoteState is set before either follow-up call. RemoteAuthTask later reads
            // remoteState.name from it.
            activity.remoteState = (CloudStatus)result.getData();
            if (activity.remoteState.remoteOpen)
            {
                activity.loadAuthorList();
            }
            else
            {
                activity.refreshRemoteStatus();
            }
        }
        else
        {
            Log.d("Welrerio", (new StringBuilder()).append("getDeviceSettingInfos error:").append(result.getMessage()).toString());
            activity.getSelf().showYesNoDialog(activity.getString(R.string.java_Cannot_load_settings),
                activity.getString(R.string.java_Do_you_want_try_again), new LoadRemoteRetryListener(this));
        }
        super.onPostExecute(result);
    }
}
