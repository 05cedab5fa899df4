/*
 * Shows the password row while the require-password box is ticked and hides it when cleared; it
 * runs after each click on the checkbox.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ApPasswordToggleListener implements View.OnClickListener {
	final ApWifiInfoPopup owner;
	ApPasswordToggleListener(ApWifiInfoPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		if(owner.passwordCheck.isChecked()){
			owner.passwordLayout.setVisibility(View.VISIBLE);
		}else {
			owner.passwordLayout.setVisibility(View.GONE);
		}
	}

}
