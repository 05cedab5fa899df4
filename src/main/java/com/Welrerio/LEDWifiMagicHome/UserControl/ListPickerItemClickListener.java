package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.AdapterView;

final class ListPickerItemClickListener implements AdapterView.OnItemClickListener {
	final ListPickerDialog owner;

	ListPickerItemClickListener(ListPickerDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the row flips its check mark, the same as a tap on the box.
		owner.adapter.toggleItem(position);
	}
}
