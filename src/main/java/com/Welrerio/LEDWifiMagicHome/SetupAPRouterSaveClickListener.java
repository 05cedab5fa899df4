package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

 final class SetupAPRouterSaveClickListener implements View.OnClickListener
{
	final SetupAPRouterInitActivity activity;
	
	SetupAPRouterSaveClickListener(SetupAPRouterInitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		 // The checkbox choice is stored under the device's MAC address, and then the device
		 // list opens.
		 AppPrefs.getInstance().setNeedToSettingToRouter(activity.deviceInfo.getMacAddress(), this.activity.needShowCheckBox.isChecked());
		 activity.openDeviceList();
	}
	
}
