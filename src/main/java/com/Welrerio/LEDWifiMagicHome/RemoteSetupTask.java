package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

/**
 * Calls WebServiceClient.removeAuthorization in the background with the stored user name and
 * password.
 */
final class RemoteSetupTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final String passwordValue;
    private final String usernameValue;

    RemoteSetupTask(SettingDeviceRemoteActivity remote, String user, String password) {
        this.owner = remote;
        this.usernameValue = user;
        this.passwordValue = password;
    }

    private ApiResult<Void> fetchResult() {
        try {
            String str = this.usernameValue;
            String str2 = this.passwordValue;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.removeAuthorization(str, str2);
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
        // Progress is dismissed before branching, so both outcomes clear it.
        this.owner.getSelf().dismissProgress();
        // Code 0 is handled as success, and any other code goes to handleResult.
        if (result.getErrorCode() == 0) {
            this.owner.closeRemote();
        } else {
            this.owner.handleResult(result);
        }
        super.onPostExecute(result);
    }
}
