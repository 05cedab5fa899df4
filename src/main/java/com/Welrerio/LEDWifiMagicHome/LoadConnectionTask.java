/*
 * Reads the module's signal quality from the given IP address in the background. On the UI thread
 * it adds the quality to the station info label, or shows a load-failed toast. LoadSettingsTask
 * starts it after deviceStatus is filled, because the label uses deviceStatus.moduleName.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class LoadConnectionTask extends AsyncTask<String, Void, Result>
{

    final SettingDeviceActivity activity;

    LoadConnectionTask(SettingDeviceActivity setting)
    {
        this.activity = setting;
    }
    protected Result doInBackground(String... ip) {
        String ipAddress = ip[0];
        activity.deviceInfo.isLpb100Model();
        return WifiModuleConfig.getSignalQuality(ipAddress);
    }
    protected void onPostExecute(Result returnResult)
    {
        activity.getSelf().dismissProgress();
        if(returnResult.getCode() == 0)
        {
            String quality = (String) returnResult.getData();
            // The label is moduleName, " (", the str_Connected text, ") -", then quality. For
            // moduleName "M1" and quality "80%" it reads "M1 (<connected>) -80%". A null
            // moduleName prints as "null".
            activity.tvStaInfo.setText((new StringBuilder(String.valueOf(activity.deviceStatus.moduleName))).append(" (").append(activity.getString(R.string.str_Connected)).append(") -").append(quality).toString());
        } else
        {
            Toast.makeText(activity.self, activity.self.getString(R.string.str_load_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(returnResult);
        return;
    }

}
