/*
 * Forwards a click on its view to the brightness activity's handleClick and holds no state of its
 * own.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class BrightnessConfirmClickListener implements View.OnClickListener {
	final CtrlLEDBrightnessActivity owner;

	BrightnessConfirmClickListener(CtrlLEDBrightnessActivity activity) {
		this.owner = activity;
	}

	public final void onClick(View view) {
		this.owner.handleClick();
	}
}
