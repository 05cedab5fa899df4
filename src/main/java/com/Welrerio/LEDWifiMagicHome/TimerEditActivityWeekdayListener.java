/*
 * List picker for the days a timer repeats on. Each selection rebuilds the weekday flags from
 * scratch, keeps the timer's current hour and minute, and then redraws the display.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ListPickerDialog;

import java.util.ArrayList;
import java.util.Iterator;

final class TimerEditActivityWeekdayListener extends ListPickerDialog {
    final TimerEditActivity activity;

    TimerEditActivityWeekdayListener(TimerEditActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onItemsSelected(ArrayList<ListValueItem> selectedItems) {
        int hour = this.activity.editItem.hour;
        int minute = this.activity.editItem.minute;
        boolean[] weekdays = new boolean[7];
        Iterator<ListValueItem> it = selectedItems.iterator();
        while (it.hasNext()) {
            // Item values are taken as 1 to 7 and mapped to indexes 0 to 6, so value 3 sets
            // weekdays[2]. Days that are not selected stay false.
            weekdays[it.next().value - 1] = true;
        }
        this.activity.editItem.setTimeAndWeekdays(hour, minute, weekdays);
        TimerEditActivity.refreshDisplay(this.activity, this.activity.editItem);
    }
}
