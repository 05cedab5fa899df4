/*
 * Copies all six values picked in the dialog into the edited timer's action in the same order and
 * then redraws the timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.WwCwDialog;

class TimerEditRgbwListener extends WwCwDialog {

    final TimerEditActivity activity;

    TimerEditRgbwListener(TimerEditActivity activity, Context context, int speed, int id) {
        super(context, speed, id);
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(byte r, byte g, byte b, byte ww, byte cw, byte a) {
        activity.editItem.setAction(r, g, b, ww, cw, a);
        TimerEditActivity.refreshDisplay(activity, activity.editItem);
    }
}
