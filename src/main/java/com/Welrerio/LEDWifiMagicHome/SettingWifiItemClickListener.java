/*
 * Turns a tap on a scanned network row into a password prompt for that network.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

final class SettingWifiItemClickListener implements AdapterView.OnItemClickListener
{
	final SettingWifiActivity activity;
	
	SettingWifiItemClickListener(SettingWifiActivity activity){
		this.activity = activity;		
	}

	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,final int position,final long id) {
		// The position indexes the adapter that the load task installs, so rows can only be tapped
		// after a successful scan.
		WifiInfo wifiInfo = this.activity.wifiAdapter.getWifiInfo(position);
		activity.showWifiPasswordDialog(wifiInfo);		
	}
	
}
