/*
 * Reads both seek bars as fractions of 100, together with the name, reports them through
 * onWarmCoolConfirmed and then closes the popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class CctPickerConfirmListener implements View.OnClickListener {
	final CustomCctPickerPopup owner;
	CctPickerConfirmListener(CustomCctPickerPopup popup){
		owner = popup;
	}

	@Override
	public final void onClick(View arg0) {
		float wfraction = owner.warmSeekBar.getProgress() / 100f;
		float cfraction = owner.coolSeekBar.getProgress() / 100f;
		String name = owner.nameEdit.getText().toString();
		// Example: warm 70 and cool 50 sum to 1.2, so cool is sent as 0.3 while its bar still
		// shows 50. Other colorTemp values are sent uncapped.
		if(owner.colorTemp == 34){
			if (wfraction + cfraction > 1) {
				// for type 34, cap warm + cool at 100% by reducing cool
				cfraction = 1 - wfraction;
			}
		}
		owner.onWarmCoolConfirmed(wfraction, cfraction, name);
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}

}
