package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SetupAPToRouterReloadListener implements BooleanCallback
{


	private final String key;
	final SetupAPToRouterLoadSettingsTask task;
	
	SetupAPToRouterReloadListener(SetupAPToRouterLoadSettingsTask task,final String paramString){
		this.task = task;
		this.key = paramString;
	}

	@Override
	public final void onResult(boolean paramBoolean) {
		// Yes scans again with the same key; no finishes the activity through its self reference.
		if (paramBoolean) {
			task.activity.selfActivity.connectDevice(this.key);
		}
		else {
			task.activity.selfActivity.finish();
		}		
	}
	
}
