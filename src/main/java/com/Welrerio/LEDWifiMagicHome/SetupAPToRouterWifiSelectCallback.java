package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.WifiPasswordDialog;

final class SetupAPToRouterWifiSelectCallback  extends WifiPasswordDialog
{
	
	final SetupAPToRouterActivity activity;
		
	SetupAPToRouterWifiSelectCallback(SetupAPToRouterActivity activity,Context paramContext,WifiInfo paramWifiInfo) {
		super(paramContext,paramWifiInfo);
		this.activity = activity;
		
	}
	
	
	
	@Override
	public final void onPasswordConfirmed(WifiInfo paramAnonymousWifiInfo, final String paramAnonymousString) {
		// When checkWifiRescan returns true, the confirmed password is dropped and nothing is
		// sent.
		if (!activity.checkWifiRescan()) {	
			// Only the exact model string ZJ-Voice001 takes the voice setup path; every other
			// model uses configureRouter.
			if (activity.deviceInfo.getModel().equals("ZJ-Voice001"))
			SetupAPToRouterActivity.sendRouterConfig(activity, paramAnonymousWifiInfo, paramAnonymousString, activity.deviceInfo);
		else
			activity.configureRouter(activity.deviceInfo.getDeviceId(), paramAnonymousWifiInfo.getSsid(), paramAnonymousWifiInfo.getEncryptionType(), paramAnonymousWifiInfo.getCodeType(), paramAnonymousString, paramAnonymousWifiInfo);
		}
	}
	
}
