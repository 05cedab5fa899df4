/*
 * Handles the router dialog's answer. The confirmed flag is ignored, so yes and no both reopen the
 * device list with CLEAR_TOP and the BackClearTopAndScan action, then finish this screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.BooleanCallback;

final class SettingWifiRouterConfirmListener implements BooleanCallback
{
	final SettingWifiRouterActivity activity;
	
	 SettingWifiRouterConfirmListener(SettingWifiRouterActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onResult(boolean confirmed){
		
		Intent intent = new Intent(activity.getSelf(), DeviceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("BackClearTopAndScan");
		activity.startActivity(intent);
		activity.getSelf().finish();
	}
	
}
