/*
 * Handles the answer to the "cannot load settings" dialog. Yes requests Wi-Fi setup again with the
 * same device key, and no finishes the activity; both reach the activity through the load task.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SettingWifiRetryListener implements BooleanCallback
{
	private final String key;
	final SettingWifiLoadSettingsTask task;
	
	SettingWifiRetryListener(SettingWifiLoadSettingsTask task,String key) {
		
		this.task = task;
		this.key = key;
	}
	
	@Override
	public final void onResult(boolean confirmed) {
		
		if (confirmed) {
			task.activity.activity.requestWifiSetup(this.key);
		}
		else		
			task.activity.activity.finish();
	}
	
}
