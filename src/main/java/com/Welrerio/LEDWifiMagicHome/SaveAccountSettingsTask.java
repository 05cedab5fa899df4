/*
 * Turns on remote access at the module over the local network for the account settings screen.
 * doInBackground chooses setTcpServer or enableCloudConnection based on the model. onPostExecute
 * dismisses progress, and it moves on to openRemoteStep2WaitingToReset only when the code is 0 and
 * the returned flag is true.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SaveAccountSettingsTask extends AsyncTask {
    final SettingDeviceRemoteActivityForAccount owner;

    SaveAccountSettingsTask(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        String ip = ((String[]) arg0)[0];
        // LPB100 and AK modules set the TCP server, and other modules enable the cloud
        // connection. The IP comes from arg0[0].
        return (this.owner.activity.deviceInfo.isLpb100Model() || this.owner.activity.deviceInfo.isAkModel()) ? WifiModuleConfig.setTcpServer(ip) : WifiModuleConfig.enableCloudConnection(ip);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object o) {
        Result<Boolean> res = (Result) o;
        this.owner.dismissProgress();
        // A nonzero code or a false flag shows the try-again toast. Because of the short-circuit,
        // getData is not read when the code is nonzero.
        if (res.getCode() != 0 || !res.getData().booleanValue()) {
            Toast.makeText(this.owner.getSelf(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        } else {
            this.owner.openRemoteStep2WaitingToReset();
        }
        super.onPostExecute(res);
    }
}
