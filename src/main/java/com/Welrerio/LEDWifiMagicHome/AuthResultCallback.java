/*
 * Handles the answer to a remote authorization request. Code 0 dismisses progress and loads the
 * device data. Code 101 retries automatically while retryCount is below 2, and after that it
 * offers a retry-or-go-back dialog. Any other code dismisses progress and goes to handleResult
 * with a callback that reloads the device data.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class AuthResultCallback implements ResultCallback<Boolean> {
    final SettingDeviceRemoteActivityForAccount owner;

    AuthResultCallback(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback
    public final void onResult(ApiResult<Boolean> result) {
        if (result.getErrorCode() == 0) {
            this.owner.getSelf().dismissProgress();
            this.owner.loadDeviceData();
        } else if (result.getErrorCode() == 101) {
            // With retryCount at 0 or 1, another request is sent with true. At 2 or more, progress
            // is dismissed and the dialog is shown.
            if (this.owner.retryCount < 2) {
                this.owner.activity.requestRemoteAuth(true);
            } else {
                this.owner.getSelf().dismissProgress();
                this.owner.activity.showDualChoiceDialog(this.owner.getString(R.string.remote_CannotAuth), this.owner.getString(R.string.remote_CannotAuthDetail), this.owner.getString(R.string.remote_ReTry), this.owner.getString(R.string.remote_GoBack), new AuthRetryCallback(this));
            }
        } else {
            this.owner.getSelf().dismissProgress();
            this.owner.handleResult(result, new AuthRefreshCallback(this));
        }
    }
}
