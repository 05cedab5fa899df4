/*
 * Opens an action sheet for a tapped timer row, offering Edit (value 1), Delete (2) and Enable or
 * Disable (3). TimerItemMenuListener receives the choice along with the item and its row position.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

import java.util.ArrayList;

final class TimerItemClickListener implements AdapterView.OnItemClickListener {
	final TimerListActivity activity;

	TimerItemClickListener(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		// position is the adapter row index. It is also used later to write the item back into
		// timerItems.
		final TimerDetailItem item = this.activity.adapter.getTimerItem(position);
		final ArrayList<ListValueItem> list = new ArrayList<ListValueItem>();
		list.add(new ListValueItem(1, this.activity.getString(R.string.TIMER_Item_Edit)));
		list.add(new ListValueItem(2, this.activity.getString(R.string.TIMER_Item_Delete)));
		// The third label names the action a tap would take: an enabled timer offers Disable and a
		// disabled one offers Enable. Both share value 3, and the handler toggles the flag.
		if (item.enabled) {
			list.add(new ListValueItem(3, this.activity.getString(R.string.editTimer_Disable)));
		} else {
			list.add(new ListValueItem(3, this.activity.getString(R.string.editTimer_Enable)));
		}
		final ActionSheetPopup customButton = new TimerItemMenuListener(this, this.activity.self, item, position);
		customButton.setItems(list);
		// The popup is anchored to the activity's layoutRoot, not to the tapped row.
		customButton.showPopup(this.activity.layoutRoot);
	}
}
