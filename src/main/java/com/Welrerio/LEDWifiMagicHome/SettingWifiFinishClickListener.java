/*
 * Closes the Wi-Fi settings screen on any click of the attached view by finishing the activity
 * returned by getSelf.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingWifiFinishClickListener implements View.OnClickListener
{
	final SettingWifiActivity activity;
	
	SettingWifiFinishClickListener(SettingWifiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.getSelf().finish();
	}
	
}
