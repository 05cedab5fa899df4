package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.CloudStatus;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

/**
 * Reads the module's remote-connection status and shows the matching state.
 */
final class LoadDeviceSettingsTask extends AsyncTask {
    final SettingDeviceRemoteActivityForAccount owner;

    LoadDeviceSettingsTask(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        String ip = ((String[]) arg0)[0];
        // There are four variants. Firmware generation picks cloud or TCP status, and
        // needsMacAddress picks the MAC form of each. arg0 must be a String[] with the IP first.
        return (this.owner.activity.deviceInfo.isNewFirmware() || this.owner.activity.deviceInfo.isLatestFirmware()) ? this.owner.deviceInfo.needsMacAddress() ? WifiModuleConfig.getCloudStatusWithMac(ip) : WifiModuleConfig.getCloudStatus(ip) : this.owner.deviceInfo.needsMacAddress() ? WifiModuleConfig.getTcpStatusWithMac(ip) : WifiModuleConfig.getTcpStatus(ip);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object o) {
        Result<CloudStatus> res = (Result) o;
        this.owner.getSelf().dismissProgress();
        if (res.getCode() == 0) {
            this.owner.remoteState = res.getData();
            // remoteState is replaced before branching on its connected flag.
            if (this.owner.remoteState.remoteOpen) {
                SettingDeviceRemoteActivityForAccount.access$4000(this.owner);
            } else {
                SettingDeviceRemoteActivityForAccount.access$3900(this.owner);
            }
        } else {
            Log.d("LedController", "getDeviceSettingInfos error:" + res.getMessage());
            // On failure the user may retry or leave, and LoadRetryCallback handles the answer.
            this.owner.getSelf().showYesNoDialog(this.owner.getString(R.string.java_Cannot_load_settings), this.owner.getString(R.string.java_Do_you_want_try_again), new LoadRetryCallback(this));
        }
        super.onPostExecute(res);
    }
}
