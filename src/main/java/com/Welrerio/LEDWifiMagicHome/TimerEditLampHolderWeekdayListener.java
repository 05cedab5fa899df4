package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ListPickerDialog;

import java.util.ArrayList;
import java.util.Iterator;

final class TimerEditLampHolderWeekdayListener extends ListPickerDialog {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderWeekdayListener(TimerEditLampHolderActivity activity, Context timerEditLampHolderActivity) {
        super(timerEditLampHolderActivity);
        this.activity = activity;
    }

    @Override
    public final void onItemsSelected(ArrayList<ListValueItem> arrayList) {
        // The current time is kept, because setTimeAndWeekdays replaces the time and the weekdays
        // together.
        int i = this.activity.editItem.hour;
        int i2 = this.activity.editItem.minute;
        boolean[] zArr = new boolean[7];
        Iterator<ListValueItem> it = arrayList.iterator();
        while (it.hasNext()) {
            // Item values are 1-based: value 1 sets index 0 and value 7 sets index 6. Days not in
            // the list stay false.
            zArr[it.next().value - 1] = true;
        }
        this.activity.editItem.setTimeAndWeekdays(i, i2, zArr);
        TimerEditLampHolderActivity.displayTimer(this.activity, this.activity.editItem);
    }
}
