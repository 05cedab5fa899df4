/*
 * Add-network popup for the Wi-Fi settings screen. When a network is confirmed, its SSID,
 * encryption type and cipher type, the typed password and the network object are passed with the
 * device id to submitWifiConfig.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.AddNetworkPopup;

final class SettingWifiPasswordDialogCallback extends AddNetworkPopup
{
	final SettingWifiActivity activity;
	
	SettingWifiPasswordDialogCallback(SettingWifiActivity activity,Context ctx) {
		
		super(ctx);
		this.activity = activity; 
	}
	
	@Override
    public final void onNetworkConfirmed(WifiInfo network, final String password) {
    	activity.submitWifiConfig(activity.deviceInfo.getDeviceId(), network.getSsid(), network.getEncryptionType(), network.getCodeType(), password, network);    	
    }

	
}
