/*
 * Saves new access-point settings to the module in the background. On success it copies them into
 * the activity's deviceStatus, redraws the view, closes the popup and shows a success toast. A
 * failure only shows a toast. The SSID, password flag and password come from the constructor; the
 * module identifier comes from execute.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SaveWifiTask extends AsyncTask
{
    final SettingDeviceActivity activity;
    private final String apSsid;
    private final boolean apNeedPwd;
    private final String apPwd;

    SaveWifiTask(SettingDeviceActivity setting, String ssid, boolean needPassword, String password)
    {
        activity = setting;
        apSsid  = ssid;
        apNeedPwd = needPassword;
        apPwd = password;
    }

    protected final Object doInBackground(Object[] params)
    {
        String StaUniId = ((String[])params)[0];
        return WifiModuleConfig.setApConfig(StaUniId, apSsid, apNeedPwd, apPwd);
    }

    protected final void onPostExecute(Object rawResult)
    {
        Result result = (Result)rawResult;
        activity.getSelf().dismissProgress();
        if (result.getCode() == 0)
        {
            // The stored SSID is the entered one with LEDnet in front, so Home becomes LEDnetHome.
            activity.deviceStatus.apSsid = (new StringBuilder("LEDnet")).append(apSsid).toString();
            // Security and encryption are set as a pair: OPEN with NONE, or WPA2PSK with AES.
            if (!apNeedPwd)
            {
                activity.deviceStatus.apSecurity = "OPEN";
                activity.deviceStatus.apEncryption = "NONE";
            }
            else
            {
                activity.deviceStatus.apSecurity = "WPA2PSK";
                activity.deviceStatus.apEncryption = "AES";
            }
            // The password is stored even when apNeedPwd is false.
            activity.deviceStatus.apPassword = apPwd;
            // The view is refreshed from the local copy before the popup is dismissed. On
            // failure deviceStatus stays untouched.
            activity.refreshStatus(activity.deviceStatus);
            // The popup is dismissed only on success. A failed save leaves it in place.
            activity.controller.dismissPopup();
            activity.showToast(activity.getString(R.string.java_ModifySuccessfuly_Restarted));
        }
        else
        {
            Toast.makeText(activity.getSelf(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
}
