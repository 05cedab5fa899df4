/*
 * Fetches the module's Wi-Fi status in the background. On the UI thread it stores the status as
 * the activity's deviceStatus and redraws the settings view. If the fetch fails, the user is
 * offered a retry. LoadSettingsRetryListener then either fetches again or finishes the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.ApInfo;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class LoadSettingsTask extends AsyncTask<String, Void, Result> {

    final SettingDeviceActivity activity;

    LoadSettingsTask(SettingDeviceActivity setting) {
        activity = setting;
    }

    protected Result doInBackground(String ip[]) {
        String ipAddress = ip[0];
        // Lpb100 modules are queried with getWifiStatus. Every other model goes through
        // getWifiStatusViaTcp.
        if (activity.deviceInfo.isLpb100Model()) {
            return WifiModuleConfig.getWifiStatus(ipAddress);
        } else {
            return WifiModuleConfig.getWifiStatusViaTcp(ipAddress);
        }
    }

    protected void onPostExecute(Result returnResult) {
        activity.getSelf().dismissProgress();
        if (returnResult.getCode() == 0) {
            // LoadConnectionTask reads activity.deviceStatus.moduleName, so this assignment has to
            // happen before that task can start.
            activity.deviceStatus = (ApInfo) returnResult.getData();
            activity.refreshStatus(activity.deviceStatus);
            String ipAddress = activity.ipAddress;
            // A connected station then gets its signal quality added to the label.
            if (activity.staConnected && activity.deviceStatus.status == 2) {
                new LoadConnectionTask(activity).execute(ipAddress);
            }
        } else {
            Log.d("Welrerio", (new StringBuilder()).append("getDeviceSettingInfos error:").append(returnResult.getMessage()).toString());
            activity.getSelf().showYesNoDialog(
                    activity.getString(R.string.java_Cannot_load_settings),
                    activity.getString(R.string.java_Do_you_want_try_again),
                    new LoadSettingsRetryListener(this));
        }

        super.onPostExecute(returnResult);
        return;
    }
}
