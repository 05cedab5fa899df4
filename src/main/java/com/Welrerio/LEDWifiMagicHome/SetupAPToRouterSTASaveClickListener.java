/*
 * Saves the choice and leaves. False is stored for the router-setup flag kept under the device's
 * MAC address, then the static helper returns to the device list.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class SetupAPToRouterSTASaveClickListener implements View.OnClickListener
{
	final SetupAPToRouterSTAActivity activity;

	SetupAPToRouterSTASaveClickListener(SetupAPToRouterSTAActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppPrefs.getInstance().setNeedToSettingToRouter(this.activity.deviceMacAddress, false);
		SetupAPToRouterSTAActivity.backToDeviceList(this.activity);
	}

}
