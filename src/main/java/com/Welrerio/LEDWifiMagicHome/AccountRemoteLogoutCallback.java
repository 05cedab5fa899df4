/*
 * Handles the server's reply to an account request on the remote-settings screen. The progress
 * indicator closes first; error code 0 reloads the device data, and any other code goes to the
 * activity's result handler.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class AccountRemoteLogoutCallback implements ResultCallback<Boolean>
{
	final SettingDeviceRemoteActivityForAccount activity;
	
	AccountRemoteLogoutCallback(SettingDeviceRemoteActivityForAccount activity) {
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
