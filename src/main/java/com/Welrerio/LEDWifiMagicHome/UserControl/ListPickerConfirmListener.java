/*
 * Confirm button of ListPickerDialog: reports the adapter's checked items to onItemsSelected, then
 * closes the popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class ListPickerConfirmListener implements View.OnClickListener {
	final ListPickerDialog owner;

	ListPickerConfirmListener(ListPickerDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The adapter is created in setItems, so setItems must have run before confirm.
		owner.onItemsSelected(owner.adapter.getCheckedItems());
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
}
