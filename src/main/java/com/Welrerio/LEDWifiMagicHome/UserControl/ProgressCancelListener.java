/*
 * Cancel button of ProgressPopup: onCancel runs first, then the popup is dismissed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ProgressCancelListener implements View.OnClickListener {
	final ProgressPopup owner;

	ProgressCancelListener(ProgressPopup popup) {
		owner = popup;
	}

	@Override
	public final void onClick(View view) {
		owner.onCancel();
		owner.dismiss();
	}
}
