/*
 * Opens the system Wi-Fi settings on click, started for a result with request code 1 so the
 * activity is called back when the user returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

final class SetupAPToRouterNotRouterSettingsClickListener implements View.OnClickListener
{
	final SetupAPToRouterNotRouterActivity activity;
	
	SetupAPToRouterNotRouterSettingsClickListener(SetupAPToRouterNotRouterActivity activity) {	
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(final View view)
	{
		activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 1);
	}
	
}
