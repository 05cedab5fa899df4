package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class OkClickListener implements View.OnClickListener
{
	final SetupAPToRouterSTAActivity activity;
	OkClickListener(SetupAPToRouterSTAActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// The module was found on the router; the device list opens and scans again.
		SetupAPToRouterSTAActivity.backToDeviceList(this.activity);
	}
}
