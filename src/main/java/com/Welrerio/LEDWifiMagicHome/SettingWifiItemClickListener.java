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
	public final void onItemClick(final AdapterView<?> paramAnonymousAdapterView, final View paramAnonymousView,final int paramAnonymousInt,final long paramAnonymousLong) {
		// The position is looked up in wifiAdapter, which the load task assigns only after a
		// successful scan.
		WifiInfo localWifiInfo = this.activity.wifiAdapter.getWifiInfo(paramAnonymousInt);
		activity.showWifiPasswordDialog(localWifiInfo);		
	}
	
}
