/*
 * Opens the help screen on any click through the STA activity's openActivity helper.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SetupAPToRouterSTAHelpClickListener implements View.OnClickListener
{
	final SetupAPToRouterSTAActivity activity;

	SetupAPToRouterSTAHelpClickListener(SetupAPToRouterSTAActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openActivity(HelpActivity.class);
	}
	
}
