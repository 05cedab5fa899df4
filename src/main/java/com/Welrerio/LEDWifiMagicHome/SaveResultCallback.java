package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

/**
 * Progress is dismissed first. Success then goes to access$4500 and any other code to
 * handleResult.
 */
final class SaveResultCallback implements ResultCallback<Boolean> {
    final SettingDeviceRemoteActivityForAccount owner;

    SaveResultCallback(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback
    public final void onResult(ApiResult<Boolean> result) {
        this.owner.dismissProgress();
        if (result.getErrorCode() == 0) {
            SettingDeviceRemoteActivityForAccount.access$4500(this.owner);
            return;
        }
        this.owner.handleResult(result);
    }
}
