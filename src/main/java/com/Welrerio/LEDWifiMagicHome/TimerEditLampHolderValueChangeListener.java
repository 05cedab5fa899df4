package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerDialog;

/**
 * Time picker that stores the chosen hour and minute in the edit item, then redraws the timer.
 */
final class TimerEditLampHolderValueChangeListener extends TimePickerDialog {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderValueChangeListener(TimerEditLampHolderActivity activity, Context timerEditLampHolderActivity) {
        super(timerEditLampHolderActivity);
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(int i, int i2) {
        this.activity.editItem.setTime(i, i2);
        TimerEditLampHolderActivity.displayTimer(this.activity, this.activity.editItem);
    }
}
