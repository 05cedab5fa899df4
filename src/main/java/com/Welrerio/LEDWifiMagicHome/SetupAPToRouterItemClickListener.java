/*
 * Turns a tap on a scanned network row into a network selection on the setup-to-router screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

final class SetupAPToRouterItemClickListener implements AdapterView.OnItemClickListener
{
	final SetupAPToRouterActivity activity;
	
	SetupAPToRouterItemClickListener(SetupAPToRouterActivity activity){		
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id
)
	{
		// The position indexes wifiListAdapter, which the load task creates, so rows can only be
		// tapped after a successful scan.
		final WifiInfo wifiInfo = activity.wifiListAdapter.getWifiInfo(position);
		activity.onWifiItemSelected(wifiInfo);
		
	}
	
}
