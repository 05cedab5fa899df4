/*
 * Password dialog for the network given to the constructor. On confirmation it passes the device
 * id, the network's SSID, encryption type and cipher type, the typed password and the network
 * object to submitWifiConfig, which is the same call the add-network popup uses.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.WifiPasswordDialog;

final class SettingWifiPasswordDialogCallbackExisting extends WifiPasswordDialog
{
	final SettingWifiActivity activity; 
	
	SettingWifiPasswordDialogCallbackExisting(SettingWifiActivity activity,Context ctx,WifiInfo network) {
		super(ctx,network);	
		this.activity = activity;
	}
	
	@Override
    public final void onPasswordConfirmed(WifiInfo network, String password) {
    	activity.submitWifiConfig(activity.deviceInfo.getDeviceId(), network.getSsid(), network.getEncryptionType(), network.getCodeType(), password, network);
    }

	
}
