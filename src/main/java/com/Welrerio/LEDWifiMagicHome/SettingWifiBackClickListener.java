package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingWifiBackClickListener implements View.OnClickListener
{
	final SettingWifiActivity activity;
	
	SettingWifiBackClickListener(SettingWifiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View paramAnonymousView) {
		// Uses the activity's own back handling instead of finishing it directly.
		this.activity.goBack();
	}
	
}
