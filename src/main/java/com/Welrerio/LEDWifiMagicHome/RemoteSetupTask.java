/*
 * Background task that calls WebServiceClient.removeAuthorization with the two strings given at
 * construction, the first as the device id and the second as the MAC address. On success it closes
 * the remote. Progress is dismissed first, and failures go to handleResult.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class RemoteSetupTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final String passwordValue;
    private final String usernameValue;

    RemoteSetupTask(SettingDeviceRemoteActivity remote, String user, String password) {
        this.owner = remote;
        this.usernameValue = user;
        this.passwordValue = password;
    }

    /**
     * Exceptions are caught and a new ApiResult is returned, so the task never ends with a thrown
     * error and onPostExecute always has a result.
     */
    private ApiResult<Void> fetchResult() {
        try {
            String deviceUniId = this.usernameValue;
            String macAddress = this.passwordValue;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.removeAuthorization(deviceUniId, macAddress);
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            ApiResult<Void> errorResult = new ApiResult<>((byte) 0);
            return errorResult;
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
            // closeRemote runs only when the error code is 0.
            this.owner.closeRemote();
        } else {
            this.owner.handleResult(result);
        }
        super.onPostExecute(result);
    }
}
