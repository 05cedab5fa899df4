/*
 * Background task that removes an authorization by calling
 * WebServiceClient.removeAuthorizationByDeviceUniID with the serial and token given at
 * construction. It then reloads the author list on success, or passes the failure to handleResult.
 * Progress is dismissed before either branch.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class RemoteUpdateTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final String userToken;
    private final String wifiModuleSerial;

    /**
     * The constructor takes the serial before the token, and fetchResult passes them to the web
     * call in that same order.
     */
    RemoteUpdateTask(SettingDeviceRemoteActivity remote, String cloudserial, String token) {
        this.owner = remote;
        this.wifiModuleSerial = cloudserial;
        this.userToken = token;
    }

    /**
     * Caught exceptions become a new ApiResult, so onPostExecute always has a result to cast and
     * test.
     */
    private ApiResult<Void> fetchResult() {
        try {
            String serial = this.wifiModuleSerial;
            String token = this.userToken;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.removeAuthorizationByDeviceUniID(serial, token);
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
    protected final void onPostExecute(Object value) {
        ApiResult<Void> result = (ApiResult) value;
        this.owner.getSelf().dismissProgress();
        if (result.getErrorCode() == 0) {
            // On success this ends in the same loadAuthorList step as a bind.
            this.owner.loadAuthorList();
        } else {
            this.owner.handleResult(result);
        }
        super.onPostExecute(result);
    }
}
