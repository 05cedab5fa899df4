/*
 * Closes the owning CustomCctPickerPopup without calling onWarmCoolConfirmed; does nothing if the
 * window was never shown.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class CctPickerCancelListener implements View.OnClickListener {
	final CustomCctPickerPopup owner;
	CctPickerCancelListener(CustomCctPickerPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}

}
