/*
 * Background task that authorizes a user device for a Wi-Fi module through the web service and
 * then refreshes the author list. The device, module and token are fixed at construction, but the
 * remote name is read from the owner's remoteState when the task runs. doInBackground makes the
 * call off the main thread. Back on the main thread, onPostExecute dismisses progress and then
 * either reloads the list or passes the failure to handleResult.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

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

    /**
     * Any exception from the call is caught and a new ApiResult is returned in its place, so
     * onPostExecute always gets a result object to cast and test.
     */
    private ApiResult<Void> fetchResult() {
        try {
            SOUserDevice device = this.userDevice;
            SOModuleItem module = this.wifiModule;
            String token = this.userToken;
            String remoteName = this.owner.remoteState.name;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.authorizeDevice(device, module, token, remoteName);
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            ApiResult<Void> failure = new ApiResult<>((byte) 0);
            return failure;
        }
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... params) {
        return fetchResult();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object rawResult) {
        ApiResult<Void> result = (ApiResult) rawResult;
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
