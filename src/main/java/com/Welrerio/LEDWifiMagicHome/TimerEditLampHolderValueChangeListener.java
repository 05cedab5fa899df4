/*
 * Time picker tied to the lamp holder timer edit activity. The chosen hour and minute are written
 * into its edited timer, and the timer is redisplayed to show them.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerDialog;

final class TimerEditLampHolderValueChangeListener extends TimePickerDialog {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderValueChangeListener(TimerEditLampHolderActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(int hour, int minute) {
        this.activity.editItem.setTime(hour, minute);
        TimerEditLampHolderActivity.displayTimer(this.activity, this.activity.editItem);
    }
}
