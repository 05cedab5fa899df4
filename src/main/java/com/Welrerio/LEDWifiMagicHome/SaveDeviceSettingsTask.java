/*
 * Turns off remote access at the module for SettingDeviceRemoteActivity, choosing the call from
 * the model reported by self3's deviceInfo. When the module confirms, it waits for the module to
 * reset through waitForCloseRemoteReset.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SaveDeviceSettingsTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;

    SaveDeviceSettingsTask(SettingDeviceRemoteActivity remote) {
        this.owner = remote;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        String ip = ((String[]) arg0)[0];
        // LPB100 and AK modules clear the TCP server; all others disable the cloud connection.
        return (this.owner.self3.deviceInfo.isLpb100Model() || this.owner.self3.deviceInfo.isAkModel()) ? WifiModuleConfig.clearTcpServer(ip) : WifiModuleConfig.disableCloudConnection(ip);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object o) {
        Result<Boolean> res = (Result) o;
        this.owner.getSelf().dismissProgress();
        // A nonzero code or a false flag shows the try-again toast. The short-circuit keeps
        // getData from being read when the code is nonzero.
        if (res.getCode() != 0 || !res.getData().booleanValue()) {
            Toast.makeText(this.owner.getSelf(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        } else {
            this.owner.waitForCloseRemoteReset();
        }
        super.onPostExecute(res);
    }
}
