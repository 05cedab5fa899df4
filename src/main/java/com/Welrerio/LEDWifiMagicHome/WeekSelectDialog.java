/*
 * Applies the weekdays picked in the list dialog to the sun-mode editor's item, keeps its hour and
 * minute, then redraws the timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ListPickerDialog;

import java.util.ArrayList;
import java.util.Iterator;

final class WeekSelectDialog extends ListPickerDialog {
	final TimerEditSunModeActivity activity;

	WeekSelectDialog(final TimerEditSunModeActivity sunMode, final Context context) {
		super(context);
		this.activity = sunMode;
	}

	@Override
	public final void onItemsSelected(final ArrayList<ListValueItem> list) {
		// Hour and minute are read first because setSchedule takes them together with the days.
		final int hour = this.activity.editItem.hour;
		final int minute = this.activity.editItem.minute;
		// Days left out of the selection stay false, so an empty selection clears every day. For
		// example, values 1 and 7 set weekdays[0] and weekdays[6].
		final boolean[] weekdays = new boolean[7];
		final Iterator<ListValueItem> iterator = list.iterator();
		while (iterator.hasNext()) {
			// item values are 1-based day numbers
			weekdays[iterator.next().value - 1] = true;
		}
		this.activity.editItem.setSchedule(hour, minute, weekdays);
		TimerEditSunModeActivity.displayTimer(this.activity, this.activity.editItem);
	}
}
