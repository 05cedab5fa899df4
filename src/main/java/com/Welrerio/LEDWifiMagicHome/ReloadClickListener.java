/*
 * A click calls initLayout on the owning SettingDeviceActivity. Which view was clicked does not
 * matter.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final SettingDeviceActivity activity;

	ReloadClickListener(SettingDeviceActivity setting) {
		activity = setting;
	}

	@Override
	public void onClick(View v) {
		activity.initLayout();
	}

}
