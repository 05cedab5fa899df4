/*
 * Background task that fetches the devices authorized for a user token from the web service. The
 * call runs in doInBackground. onPostExecute dismisses progress; on error code 0 it stores the
 * list in the owner's authors field and refreshes the remote status, and otherwise it passes the
 * result to handleResult.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.util.ArrayList;

final class LoadUserDevicesTask extends AsyncTask {
    final SettingDeviceRemoteActivity owner;
    private final String userToken;

    LoadUserDevicesTask(SettingDeviceRemoteActivity remote, String token) {
        this.owner = remote;
        this.userToken = token;
    }

    /**
     * Exceptions are caught and a new ApiResult is returned instead, so onPostExecute never sees a
     * thrown error and always has a result to test.
     */
    private ApiResult<ArrayList<SOUserDevice>> fetchResult() {
        try {
            String token = this.userToken;
            SettingDeviceRemoteActivity selfInstance = this.owner.self3;
            return WebServiceClient.getAuthorizedDevices(token);
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            ApiResult<ArrayList<SOUserDevice>> failure = new ApiResult<>((byte) 0);
            return failure;
        }
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... params) {
        return fetchResult();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object value) {
        ApiResult<ArrayList<SOUserDevice>> result = (ApiResult) value;
        this.owner.getSelf().dismissProgress();
        if (result.getErrorCode() == 0) {
            // authors is replaced before refreshRemoteStatus runs, so that call and later item clicks see
            // the new list.
            this.owner.authors = result.getValue();
            this.owner.refreshRemoteStatus();
        } else {
            this.owner.handleResult(result);
        }
        // The base onPostExecute is called last, after the owner has been updated.
        super.onPostExecute(result);
    }
}
