/*
 * Time picker tied to the sun mode timer edit activity. The chosen hour and minute are written
 * into its edited timer, and the timer is redisplayed to show them.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerDialog;

final class TimerEditSunModeValueChangeListener extends TimePickerDialog {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeValueChangeListener(TimerEditSunModeActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(int hour, int minute) {
        this.activity.editItem.setTime(hour, minute);
        TimerEditSunModeActivity.displayTimer(this.activity, this.activity.editItem);
    }
}
