/*
 * Checks the access point form and passes it to onApSubmit. An empty SSID, or a ticked password
 * box with fewer than 8 characters, shows a toast instead. The popup is not closed here.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.R;

final class ApConfirmListener implements View.OnClickListener {
	final ApWifiInfoPopup owner;
	ApConfirmListener(ApWifiInfoPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		String passw = owner.passwordEdit.getText().toString();
		String ssid = owner.ssidEdit.getText().toString();
		// The SSID is not trimmed, so only a completely empty field is refused.
		if(ssid.equalsIgnoreCase("")){
			Toast.makeText(owner.getContext(), R.string.txt_SSID_must_input, Toast.LENGTH_LONG).show();
			return;
		}
		if(owner.passwordCheck.isChecked() && (passw.length() < 8)){
			Toast.makeText(owner.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
			return;
		}
		if(owner.passwordCheck.isChecked()){
			owner.onApSubmit(ssid, true, passw);
		} else {
			// With the box unticked, an empty password is sent whatever the field holds.
			owner.onApSubmit(ssid, false, "");
		}
	}

}
