/*
 * Closes the owning ApWifiInfoPopup without submitting; does nothing if the window was never
 * shown.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ApCancelListener implements View.OnClickListener {
	final ApWifiInfoPopup owner;
	ApCancelListener(ApWifiInfoPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}

}
