/*
 * Handles the choice made in a timer row's action sheet. Value 1 opens an editor, 2 asks to
 * confirm deletion, and 3 flips the enabled flag and saves the whole list. It keeps the item and
 * row position it received from TimerItemClickListener.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class TimerItemMenuListener extends ActionSheetPopup {
	final TimerItemClickListener owner;
	private final TimerDetailItem item;
	private final int position;

	TimerItemMenuListener(final TimerItemClickListener owner, final Context context, final TimerDetailItem item, final int position) {
		super(context);
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onItemChosen(final int index, final ListValueItem listValueItem) {
		if (listValueItem.value == 1) {
			// Mode -95 opens the sun-mode editor with variant 0 and mode -94 with variant 1. Any
			// other mode opens the normal editor.
			if (this.item.mode == -95) {
				TimerListActivity.openSunModeEditor(this.owner.activity, this.item, 0);
			} else if (this.item.mode == -94) {
				TimerListActivity.openSunModeEditor(this.owner.activity, this.item, 1);
			} else {
				TimerListActivity.openTimerEditor(this.owner.activity.self, this.item);
			}
		} else if (listValueItem.value == 2) {
			TimerListActivity.confirmDeleteTimer(this.owner.activity, this.item);
		} else if (listValueItem.value == 3) {
			if (this.item.enabled) {
				this.item.enabled = false;
			} else {
				this.item.enabled = true;
			}
			// The item is changed in place and written back at its position before saving, so the
			// whole timerItems list is sent with this change. Remote mode saves to addresses[0]
			// only, while local mode saves to every address.
			this.owner.activity.timerItems.set(this.position, this.item);
			if (this.owner.activity.isRemoteControl) {
				TimerListActivity.saveRemoteTimers(this.owner.activity, this.owner.activity.addresses[0]);
			} else {
				TimerListActivity.saveTimers(this.owner.activity, this.owner.activity.addresses);
			}
		}
	}
}
