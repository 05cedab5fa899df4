package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SetupAPToRouterBackClickListener implements View.OnClickListener
{
	final SetupAPToRouterActivity activity;
	
	 SetupAPToRouterBackClickListener(SetupAPToRouterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Opens the popup for adding a network by hand.
		SetupAPToRouterActivity.showAddNetworkPopup(activity);
	}

}
