package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

/**
 * Progress is dismissed first. Success then goes to closeRemote and any other code to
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
            this.owner.closeRemote();
            return;
        }
        this.owner.handleResult(result);
    }
}
