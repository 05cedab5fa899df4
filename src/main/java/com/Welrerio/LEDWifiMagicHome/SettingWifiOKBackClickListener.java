/*
 * Returns to the device list on click. FLAG_ACTIVITY_CLEAR_TOP removes the screens stacked above
 * an existing device list, the intent carries the BackClearTopAndScan action, and this screen then
 * finishes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

final class SettingWifiOKBackClickListener implements View.OnClickListener
{
	final SettingWifiOKActivity activity;
	
	SettingWifiOKBackClickListener(SettingWifiOKActivity activity){		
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
