/*
 * Handles the answer to the "cannot load settings" dialog in the setup-to-router flow. Yes
 * reconnects to the device with the same key, and no finishes the activity; both go through the
 * load task.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SetupAPToRouterReloadListener implements BooleanCallback
{


	private final String key;
	final SetupAPToRouterLoadSettingsTask task;
	
	SetupAPToRouterReloadListener(SetupAPToRouterLoadSettingsTask task,final String deviceId){
		this.task = task;
		this.key = deviceId;
	}

	@Override
	public final void onResult(boolean retry) {
		if (retry) {
			task.activity.selfActivity.connectDevice(this.key);
		}
		else {
			task.activity.selfActivity.finish();
		}		
	}
	
}
