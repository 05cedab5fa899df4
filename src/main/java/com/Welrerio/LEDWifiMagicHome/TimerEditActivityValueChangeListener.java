package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerDialog;

/**
 * Time picker that stores the chosen hour and minute in the edit item, then redraws.
 */
final class TimerEditActivityValueChangeListener extends TimePickerDialog {
    final TimerEditActivity activity;

    TimerEditActivityValueChangeListener(TimerEditActivity activity, Context timerEditActivity) {
        super(timerEditActivity);
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(int i, int i2) {
        this.activity.editItem.setTime(i, i2);
        TimerEditActivity.refreshDisplay(this.activity, this.activity.editItem);
    }
}
