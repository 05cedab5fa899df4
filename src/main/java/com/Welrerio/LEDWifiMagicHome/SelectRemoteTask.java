/*
 * Background task that logs in to the web service through WebServiceClient.login, using the two
 * strings given at construction as the device id and the app version. On error code 0 it sets the
 * static WebServiceClient.localModeEnabled flag and loads the remote authors. Otherwise it passes
 * the result to handleResult and writes a debug log line.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class SelectRemoteTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final String passwordValue;
    private final String usernameValue;

    SelectRemoteTask(SettingDeviceRemoteActivity remote, String user, String password) {
        this.owner = remote;
        this.usernameValue = user;
        this.passwordValue = password;
    }

    /**
     * Exceptions are caught and a new ApiResult is returned, so onPostExecute always has a result
     * to test.
     */
    private ApiResult<Void> fetchResult() {
        try {
            String deviceUniId = this.usernameValue;
            String appVersion = this.passwordValue;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.login(deviceUniId, appVersion);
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
            // The flag is set first, so it is already true when loadRemoteAuthors runs.
            WebServiceClient.localModeEnabled = true;
            this.owner.loadRemoteAuthors();
        } else {
            this.owner.handleResult(result);
            Log.d("LedController", "SetSelectedRemote error");
        }
        super.onPostExecute(result);
    }
}
