package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingWifiBackClickListener implements View.OnClickListener
{
	final SettingWifiActivity activity;
	
	SettingWifiBackClickListener(SettingWifiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Opens the dialog for adding a network by hand.
		this.activity.showAddNetworkDialog();
	}
	
}
