/*
 * Passes the three color bytes and the brightness from the run-mode dialog into the edited timer's
 * action, with zeros in the last two slots, then redraws the timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.RunModeDialog;

class TimerEditRgbListener extends RunModeDialog {

    final TimerEditActivity activity;

    TimerEditRgbListener(TimerEditActivity activity, Context context, int speed, int id) {
        super(context, speed, id);
        this.activity = activity;
    }

    @Override
    public final void onModeSelected(byte r, byte g, byte b, byte bright) {
        activity.editItem.setAction(r, g, b, bright, (byte) 0, (byte) 0);
        TimerEditActivity.refreshDisplay(activity, activity.editItem);
    }
}
