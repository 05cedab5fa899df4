/*
 * Time picker tied to the timer edit activity. The chosen hour and minute are written into the
 * edited timer, and the timer display is refreshed to show them.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerDialog;

final class TimerEditActivityValueChangeListener extends TimePickerDialog {
    final TimerEditActivity activity;

    TimerEditActivityValueChangeListener(TimerEditActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(int hour, int minute) {
        this.activity.editItem.setTime(hour, minute);
        TimerEditActivity.refreshDisplay(this.activity, this.activity.editItem);
    }
}
