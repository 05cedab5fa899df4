/*
 * Closes the progress indicator, then branches on the reply's error code. Zero refreshes the
 * device data shown by the account remote-settings screen; every other code is passed unchanged to
 * handleResult for display.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class AccountRemoteSuccessCallback implements ResultCallback<Boolean>
{
	final SettingDeviceRemoteActivityForAccount activity;

	AccountRemoteSuccessCallback(SettingDeviceRemoteActivityForAccount activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ApiResult<Boolean> result) {
		activity.dismissProgress();
		if (result.getErrorCode() == 0) {
			this.activity.loadDeviceData();
			return;
		}
		activity.handleResult(result);
	}
	
}
