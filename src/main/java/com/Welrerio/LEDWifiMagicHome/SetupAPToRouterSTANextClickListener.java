/*
 * Starts the STA activity's device scan on any click; the clicked view is not read.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SetupAPToRouterSTANextClickListener implements View.OnClickListener
{
	final SetupAPToRouterSTAActivity activity;

	SetupAPToRouterSTANextClickListener(SetupAPToRouterSTAActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.scanDevices();

	}

}
