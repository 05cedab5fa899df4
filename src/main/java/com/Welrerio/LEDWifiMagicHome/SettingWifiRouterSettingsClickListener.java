/*
 * Opens the system Wi-Fi settings through the android.settings.WIFI_SETTINGS action, started for a
 * result with request code 0 so the activity is called back when the user returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

final class SettingWifiRouterSettingsClickListener implements View.OnClickListener
{
	final SettingWifiRouterActivity activity;
	
	SettingWifiRouterSettingsClickListener(SettingWifiRouterActivity activity){		
		this.activity = activity;
		
	}

	@Override
	public final void onClick(final View view)
	{
		 this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
	}
	
}
