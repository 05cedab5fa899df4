/*
 * Closes the owning ActionSheetPopup when its cancel button is tapped; the null check skips this
 * if showPopup has not yet created the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ActionSheetCancelListener implements View.OnClickListener {
	final ActionSheetPopup owner;
	ActionSheetCancelListener(ActionSheetPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
   		if(owner.popupWindow != null){
   			owner.popupWindow.dismiss();
   		}
	}

}
