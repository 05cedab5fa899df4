/*
 * Returns to the device list from the router screen on click. CLEAR_TOP removes the screens above
 * an existing device list, the intent carries the BackClearTopAndScan action, and this screen
 * finishes afterwards.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

final class SettingWifiRouterBackClickListener implements View.OnClickListener
{
	final SettingWifiRouterActivity activity;
	
	SettingWifiRouterBackClickListener(SettingWifiRouterActivity activity){		
		this.activity = activity;

	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(activity.getSelf(), DeviceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("BackClearTopAndScan");
		activity.startActivity(intent);
		activity.getSelf().finish();
	}
	
}
