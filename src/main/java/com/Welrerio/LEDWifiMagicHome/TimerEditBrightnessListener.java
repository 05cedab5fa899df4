/*
 * Writes the brightness picked in the timer dialog into the edited timer's action, with the byte
 * layout chosen by device type, then redraws the timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.BrightnessDialog;

class TimerEditBrightnessListener extends BrightnessDialog {

    final TimerEditActivity activity;

    TimerEditBrightnessListener(TimerEditActivity activity, Context context, int speed, int id, float min) {
        super(context, speed, id, min);
        this.activity = activity;
    }

    @Override
    public final void onBrightnessSelected(int w) {
        // Type 37 puts the value in the last two arguments, 51 in the three after the leading 97,
        // others in the fifth; the byte cast keeps the low 8 bits, so 200 becomes -56.
        if (activity.deviceType == 37) {
            activity.editItem.setAction((byte) 97, (byte) 0, (byte) 0, (byte) 0, (byte) w, (byte) w);
        } else if (activity.deviceType == 51) {
            activity.editItem.setAction((byte) 97, (byte) w, (byte) w, (byte) w, (byte) 0, (byte) 0);
        } else {
            activity.editItem.setAction((byte) 97, (byte) 0, (byte) 0, (byte) 0, (byte) w, (byte) 0);
        }
        TimerEditActivity.refreshDisplay(activity, activity.editItem);
    }
}
