/*
 * Confirm button of TimerModePopup: the subclass's confirmSelection reports the choice first, then
 * the popup closes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class TimerModeConfirmListener implements View.OnClickListener {
	final TimerModePopup owner;

	TimerModeConfirmListener(TimerModePopup popup) {
		owner = popup;
	}

	@Override
	public final void onClick(View view) {
		owner.confirmSelection();
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
}
