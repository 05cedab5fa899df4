/*
 * Closes the setup-to-router screen on click by finishing selfActivity, the activity reference
 * that this screen exposes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SetupAPToRouterFinishClickListener implements View.OnClickListener
{
	
	final SetupAPToRouterActivity activity;
	
	SetupAPToRouterFinishClickListener(SetupAPToRouterActivity activity){		
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selfActivity.finish();
	}
	
}
