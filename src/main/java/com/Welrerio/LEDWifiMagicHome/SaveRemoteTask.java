/*
 * Writes the module's remote-connection setting in the background. On success it moves the remote
 * settings activity on to step 2. Any failure shows a toast asking the user to try again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SaveRemoteTask extends AsyncTask
{
    final SettingDeviceRemoteActivity activity;

    SaveRemoteTask(SettingDeviceRemoteActivity setting)
    {
        activity = setting;
    }

    protected final Object doInBackground(Object params[])
    {
        String ipAddress = ((String[])params)[0];
        // Lpb100 and Ak models use setTcpServer. All other models use enableCloudConnection.
        if (activity.self3.deviceInfo.isLpb100Model() || activity.self3.deviceInfo.isAkModel())
            return WifiModuleConfig.setTcpServer(ipAddress);
        else
            return WifiModuleConfig.enableCloudConnection(ipAddress);
    }

    protected final void onPostExecute(Object taskResult)
    {
        Result result = (Result)taskResult;
        activity.getSelf().dismissProgress();
        // Success needs both code 0 and a true Boolean in the data. Code 0 with false still counts
        // as a failure.
        if (result.getCode() == 0 && (Boolean) result.getData())
        {
            activity.openRemoteStep2WaitingToReset();
        }
        else
        {
            Toast.makeText(activity.getSelf(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
