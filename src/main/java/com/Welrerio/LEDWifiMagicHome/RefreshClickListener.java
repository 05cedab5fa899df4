/*
 * A click passes the activity's deviceInfo to openWifiSettings. The clicked view is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

	RefreshClickListener(SettingDeviceActivity setting) {
		activity = setting;
	}

	@Override
	public void onClick(View v) {
		activity.openWifiSettings(activity.deviceInfo);
	}
}
