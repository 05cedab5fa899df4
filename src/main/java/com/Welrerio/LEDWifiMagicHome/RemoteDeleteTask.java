/*
 * Background task that sends one web-service request, WebServiceClient.renameUserDevice with the
 * stored user token, and then reloads the author list. onPostExecute dismisses progress before it
 * branches, and a failed result goes to handleResult.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class RemoteDeleteTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final String userToken;

    RemoteDeleteTask(SettingDeviceRemoteActivity remote, String token) {
        this.owner = remote;
        this.userToken = token;
    }

    /**
     * An exception from the call is caught and replaced by a new ApiResult, so doInBackground
     * always returns an object that onPostExecute can cast.
     */
    private ApiResult<Void> fetchResult() {
        try {
            String token = this.userToken;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.renameUserDevice(token);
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
            // Success ends in loadAuthorList, as for BindModuleTask, and failures go to handleResult.
            this.owner.loadAuthorList();
        } else {
            this.owner.handleResult(result);
        }
        // The superclass hook runs after the owner's handlers have been called.
        super.onPostExecute(result);
    }
}
