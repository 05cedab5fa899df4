package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.AddNetworkPopup;

final class SetupAPToRouterPasswordDialogCallback extends AddNetworkPopup
{

	
	final SetupAPToRouterActivity activity;
	
	SetupAPToRouterPasswordDialogCallback(SetupAPToRouterActivity activity,Context paramContext) {

		super(paramContext);
		this.activity = activity;
	}
	
	@Override
	public final void onNetworkConfirmed(WifiInfo paramAnonymousWifiInfo, final String paramAnonymousString) {
		// Sends the manually entered network to the current device through configureRouter, with
		// its SSID, security fields and typed password.
		activity.configureRouter(activity.deviceInfo.getDeviceId(), paramAnonymousWifiInfo.getSsid(), paramAnonymousWifiInfo.getEncryptionType(), paramAnonymousWifiInfo.getCodeType(), paramAnonymousString, paramAnonymousWifiInfo);
	}

	
}
