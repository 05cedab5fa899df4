package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

/**
 * Authorizes a user device for a Wi-Fi module through WebServiceClient.authorizeDevice.
 */
final class BindModuleTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final SOUserDevice userDevice;
    private final String userToken;
    private final SOModuleItem wifiModule;

    BindModuleTask(SettingDeviceRemoteActivity remote, SOUserDevice userdevice, SOModuleItem module, String token) {
        this.owner = remote;
        this.userDevice = userdevice;
        this.wifiModule = module;
        this.userToken = token;
    }

    private ApiResult<Void> fetchResult() {
        try {
            SOUserDevice sOUserDevice = this.userDevice;
            SOModuleItem sOModuleItem = this.wifiModule;
            String str = this.userToken;
            // remoteState is read when the task runs, not when it is built, so it must be non-null
            // by then.
            String str2 = this.owner.remoteState.name;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.authorizeDevice(sOUserDevice, sOModuleItem, str, str2);
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            ApiResult<Void> localApiResult = new ApiResult<>((byte) 0);
            return localApiResult;
        }
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        return fetchResult();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object o) {
        ApiResult<Void> result = (ApiResult) o;
        this.owner.getSelf().dismissProgress();
        if (result.getErrorCode() == 0) {
            // On success this shares the loadAuthorList step with RemoteUpdateTask and
            // RemoteDeleteTask.
            this.owner.loadAuthorList();
        } else {
            this.owner.handleResult(result);
        }
        super.onPostExecute(result);
    }
}
