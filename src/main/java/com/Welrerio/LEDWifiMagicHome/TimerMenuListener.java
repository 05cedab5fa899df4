/*
 * Handles the pick from the new-timer menu. Value 0 opens the normal editor with no item, and
 * values 1 and 2 open the sun-mode editor with no item and variant 0 or 1. Any other value is
 * ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class TimerMenuListener extends ActionSheetPopup {
	final TimerListActivity activity;

	TimerMenuListener(final TimerListActivity timerListActivity, final Context context) {
		super(context);
		this.activity = timerListActivity;
	}

	@Override
	public final void onItemChosen(final int index, final ListValueItem listValueItem) {
		if (listValueItem.value == 0) {
			TimerListActivity.openTimerEditor(this.activity, null);
		} else if (listValueItem.value == 1) {
			TimerListActivity.openSunModeEditor(this.activity, null, 0);
		} else if (listValueItem.value == 2) {
			TimerListActivity.openSunModeEditor(this.activity, null, 1);
		}
	}
}
