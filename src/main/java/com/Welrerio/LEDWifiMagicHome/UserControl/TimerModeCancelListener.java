/*
 * Cancel button of TimerModePopup; popupWindow is null until showInView, so a tap before that does
 * nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class TimerModeCancelListener implements View.OnClickListener {
	final TimerModePopup owner;

	TimerModeCancelListener(TimerModePopup popup) {
		owner = popup;
	}

	@Override
	public final void onClick(View view) {
		// Closes without reporting a choice.
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
}
