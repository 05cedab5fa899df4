/*
 * Handles a Boolean server reply for the account remote-settings screen. Progress is dismissed
 * before the check, so it closes on both paths; code 0 reloads device data and anything else
 * reaches handleResult.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class AccountRemoteRefreshCallback implements ResultCallback<Boolean>
{
	final SettingDeviceRemoteActivityForAccount activity;
	
	AccountRemoteRefreshCallback(SettingDeviceRemoteActivityForAccount activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ApiResult<Boolean> result) {
		activity.dismissProgress();
		if (result.getErrorCode() == 0) {
			activity.loadDeviceData();
			return;
		}
		activity.handleResult(result);
	}
	
}
