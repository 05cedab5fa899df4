/*
 * Password dialog for a selected network in the setup-to-router flow. Nothing is sent while
 * checkWifiRescan returns true. Otherwise a device whose model string is exactly ZJ-Voice001 gets
 * the password through sendRouterConfig, and any other model goes through configureRouter with the
 * network's fields.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.WifiPasswordDialog;

final class SetupAPToRouterWifiSelectCallback  extends WifiPasswordDialog
{
	
	final SetupAPToRouterActivity activity;
		
	SetupAPToRouterWifiSelectCallback(SetupAPToRouterActivity activity,Context ctx,WifiInfo selectedWifi) {
		super(ctx,selectedWifi);
		this.activity = activity;
		
	}
	
	
	
	@Override
	public final void onPasswordConfirmed(WifiInfo selectedWifi, final String password) {
		if (!activity.checkWifiRescan()) {	
			if (activity.deviceInfo.getModel().equals("ZJ-Voice001"))
			SetupAPToRouterActivity.sendRouterConfig(activity, selectedWifi, password, activity.deviceInfo);
		else
			activity.configureRouter(activity.deviceInfo.getDeviceId(), selectedWifi.getSsid(), selectedWifi.getEncryptionType(), selectedWifi.getCodeType(), password, selectedWifi);
		}
	}
	
}
