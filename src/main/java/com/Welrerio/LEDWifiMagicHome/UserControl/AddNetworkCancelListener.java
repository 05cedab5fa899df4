/*
 * Closes the owning AddNetworkPopup without calling onNetworkConfirmed; does nothing if the window
 * was never shown.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class AddNetworkCancelListener implements View.OnClickListener {
	final AddNetworkPopup owner;
	AddNetworkCancelListener(AddNetworkPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}

}
