/*
 * Handles the device-name update reply. On success it clears the locally stored device names
 * through ModeManager.clearDeviceNames; on failure it leaves them as they are. It builds an
 * ApiResult like the other callbacks, but only delivers it when callback is non-null, and the
 * constructor sets callback to null.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;

final class DeviceNameCallback implements ApiListener {
    private final Context context;
    private final ResultCallback callback;

    DeviceNameCallback(Context context) {
        this.context = context;
        this.callback = null;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        ApiResult apiResult = new ApiResult();
        if (apiResponse.ok) {
            apiResult.setValue(Boolean.valueOf(true));
            ModeManager.clearDeviceNames(this.context);
        } else {
            apiResult.setError(apiResponse.errorCode, apiResponse.errorMessage);
        }
        if (this.callback != null) {
            this.callback.onResult(apiResult);
        }
    }
}
