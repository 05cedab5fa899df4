/*
 * Maps the security spinner position in AddNetworkPopup to auth and encryption values on its
 * wifiInfo, and shows the password row only for the secured choices.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择安全选项
 */
final class SecuritySelectListener implements AdapterView.OnItemSelectedListener {
	final AddNetworkPopup owner;
	SecuritySelectListener(AddNetworkPopup popup){
		owner = popup;
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Log.d("aaa", "onItemSelected");
		// 0 gives OPEN auth with NONE, 1 gives WPA2PSK with AES, and 2 gives OPEN auth with WEP;
		// any other position changes nothing.
		if (arg2 == 0) {
			owner.wifiInfo.setAuth("OPEN");
			owner.passwordLayout.setVisibility(View.GONE);
			owner.wifiInfo.setEncryption("NONE");
		} else if (arg2 == 1) {
			owner.passwordLayout.setVisibility(View.VISIBLE);
			owner.wifiInfo.setAuth("WPA2PSK");
			owner.wifiInfo.setEncryption("AES");
		} else if (arg2 == 2) {
			owner.passwordLayout.setVisibility(View.VISIBLE);
			owner.wifiInfo.setAuth("OPEN");
			owner.wifiInfo.setEncryption("WEP");
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		Log.d("aaa", "onNothingSelected");
	}

}
