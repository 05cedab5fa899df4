/*
 * Add-network popup for the setup-to-router flow. A confirmed network's SSID, encryption type and
 * cipher type, the typed password and the network object are passed with the device id to
 * configureRouter.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.AddNetworkPopup;

final class SetupAPToRouterPasswordDialogCallback extends AddNetworkPopup
{

	
	final SetupAPToRouterActivity activity;
	
	SetupAPToRouterPasswordDialogCallback(SetupAPToRouterActivity activity,Context ctx) {

		super(ctx);
		this.activity = activity;
	}
	
	@Override
	public final void onNetworkConfirmed(WifiInfo network, final String password) {
		activity.configureRouter(activity.deviceInfo.getDeviceId(), network.getSsid(), network.getEncryptionType(), network.getCodeType(), password, network);
	}

	
}
