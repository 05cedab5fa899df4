/*
 * Cancel button of ListPickerDialog; popupWindow stays null until showInView, so a tap before that
 * does nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ListPickerCancelListener implements View.OnClickListener {
	final ListPickerDialog owner;

	ListPickerCancelListener(ListPickerDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Closes without calling onItemsSelected.
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
}
