package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class SetupAPRouterInitClickListener implements View.OnClickListener
{
	final SetupAPRouterInitActivity activity;
	
	SetupAPRouterInitClickListener(SetupAPRouterInitActivity activity) {
		this.activity = activity;
		
	}

	/**
	 * Any click opens the router setup; no setting is saved here, unlike the save button.
	 */
	@Override
	public final void onClick(final View view) {
		LedDeviceInfo deviceInfo = activity.deviceInfo;
		activity.openSetupToRouter();

	}
	
}
