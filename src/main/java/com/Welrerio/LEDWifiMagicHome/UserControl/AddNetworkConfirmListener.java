/*
 * Validates the password against the encryption picked in AddNetworkPopup. If it passes, the
 * listener closes the popup and hands wifiInfo and the trimmed password to onNetworkConfirmed. If
 * it fails, a toast is shown and the popup stays open.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.R;

final class AddNetworkConfirmListener implements View.OnClickListener {
	final AddNetworkPopup owner;
	AddNetworkConfirmListener(AddNetworkPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		String pwd = owner.passwordEdit.getText().toString().trim();
		String ssid = owner.ssidEdit.getText().toString().trim();
		// The SSID is stored before validation, so a rejected attempt still updates wifiInfo.
		owner.wifiInfo.setSsid(ssid);
		
		// startsWith also matches a value already rewritten to WEP-A or WEP-H.
		if (owner.wifiInfo.getEncryption().startsWith("WEP")) {
			// 5 or 13 and 10 or 26 are the text and hex-digit lengths of 64- and 128-bit WEP keys;
			// any other length is refused.
			if(pwd.length() == 5 || pwd.length() == 13){
				owner.wifiInfo.setEncryption("WEP-A");
			} else {
				if(pwd.length() == 10 || pwd.length() == 26){
					owner.wifiInfo.setEncryption("WEP-H");
				} else {
					Toast.makeText(owner.getContext(), R.string.ToRouter_password_WEP, Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else {
			if (!owner.wifiInfo.getEncryption().
				equalsIgnoreCase("NONE")) {
				if(pwd.length() < 8){
					Toast.makeText(owner.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// The window is closed before the callback runs.
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
		owner.onNetworkConfirmed(owner.wifiInfo, pwd);
	}

}
