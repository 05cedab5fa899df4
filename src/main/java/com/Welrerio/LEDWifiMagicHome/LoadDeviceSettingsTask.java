/*
 * Reads the module's remote-connection status over the local network for the account settings
 * screen. doInBackground picks one of four WifiModuleConfig status calls based on the module
 * model. onPostExecute stores the CloudStatus in remoteState, then either loads the bound accounts
 * or updates the views, or offers a retry dialog on failure.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.CloudStatus;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class LoadDeviceSettingsTask extends AsyncTask {
    final SettingDeviceRemoteActivityForAccount owner;

    LoadDeviceSettingsTask(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        // Example: an AK module that is also ZJ201 uses getCloudStatusWithMac, and a ZJ201 module
        // that is neither LPB100 nor AK uses getTcpStatusWithMac.
        String ip = ((String[]) arg0)[0];
        // There are four variants. LPB100 or AK modules use cloud status, others TCP status, and
        // ZJ201 modules use the MAC form of each. arg0 must be a String[] with the IP first.
        return (this.owner.activity.deviceInfo.isLpb100Model() || this.owner.activity.deviceInfo.isAkModel()) ? this.owner.deviceInfo.isZj201Model() ? WifiModuleConfig.getCloudStatusWithMac(ip) : WifiModuleConfig.getCloudStatus(ip) : this.owner.deviceInfo.isZj201Model() ? WifiModuleConfig.getTcpStatusWithMac(ip) : WifiModuleConfig.getTcpStatus(ip);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object o) {
        Result<CloudStatus> res = (Result) o;
        this.owner.getSelf().dismissProgress();
        if (res.getCode() == 0) {
            this.owner.remoteState = res.getData();
            // remoteState is assigned before this test, so both loadBoundAccounts and
            // updateRemoteViews see the new status.
            if (this.owner.remoteState.remoteOpen) {
                this.owner.loadBoundAccounts();
            } else {
                this.owner.updateRemoteViews();
            }
        } else {
            Log.d("LedController", "getDeviceSettingInfos error:" + res.getMessage());
            // Through LoadRetryCallback, yes reloads the device data and no closes the screen.
            this.owner.getSelf().showYesNoDialog(this.owner.getString(R.string.java_Cannot_load_settings), this.owner.getString(R.string.java_Do_you_want_try_again), new LoadRetryCallback(this));
        }
        super.onPostExecute(res);
    }
}
