/*
 * Turns off remote access at the module for the account settings screen. The model decides between
 * clearTcpServer and disableCloudConnection. On success, the screen waits for the module to reset
 * through closeRemoteWaitingToReset.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SaveAccountTask extends AsyncTask {
    final SettingDeviceRemoteActivityForAccount owner;

    SaveAccountTask(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        String ip = ((String[]) arg0)[0];
        // LPB100 and AK modules clear the TCP server, and others disable the cloud connection.
        // The IP comes from arg0[0].
        return (this.owner.activity.deviceInfo.isLpb100Model() || this.owner.activity.deviceInfo.isAkModel()) ? WifiModuleConfig.clearTcpServer(ip) : WifiModuleConfig.disableCloudConnection(ip);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object o) {
        Result<Boolean> res = (Result) o;
        this.owner.getSelf().dismissProgress();
        // Success needs both code 0 and a true flag, and the && skips getData when the code is
        // nonzero. Any other outcome shows a try-again toast.
        if (res.getCode() == 0 && res.getData().booleanValue()) {
            this.owner.closeRemoteWaitingToReset();
        } else {
            Toast.makeText(this.owner.getSelf(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
    }
}
