/*
 * Stores the two white values picked in the timer dialog as an action led by 97: type 37 puts them
 * in the last two slots, every other type right after the 97, then the timer is redrawn.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.RgbCctDialog;

class TimerEditSpeedListener extends RgbCctDialog {

    final TimerEditActivity activity;

    TimerEditSpeedListener(TimerEditActivity activity, Context context, int speed, int id, float min, float max) {
        super(context, speed, id, min, max);
        this.activity = activity;
    }

    @Override
    public final void onWhiteSelected(byte w1, byte w2) {
        if (activity.deviceType == 37) {
            activity.editItem.setAction((byte) 97, (byte) 0, (byte) 0, (byte) 0, w1, w2);
        } else {
            activity.editItem.setAction((byte) 97, w1, w2, (byte) 0, (byte) 0, (byte) 0);
        }
        TimerEditActivity.refreshDisplay(activity, activity.editItem);
    }
}
