/*
 * Closes the owning ActionSheetPopup through dismissPopup when its full-screen root view is
 * tapped.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ActionSheetBackgroundClickListener implements View.OnClickListener {
	final ActionSheetPopup owner;
	ActionSheetBackgroundClickListener(ActionSheetPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		owner.dismissPopup();
	}
	
}
