/*
 * Takes a colour chosen in the timer mode dialog and stores its four bytes in the edited timer,
 * with both extra channels set to zero. It then refreshes the timer display.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerModeDialog;

final class TimerEditActivityRgbControl extends TimerModeDialog {
    final TimerEditActivity activity;

    TimerEditActivityRgbControl(TimerEditActivity activity, Context timerEditActivity) {
        super(timerEditActivity);
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(byte b, byte b2, byte b3, byte b4) {
        this.activity.editItem.setColor(b, b2, b3, b4, (byte) 0, (byte) 0);
        TimerEditActivity.refreshDisplay(this.activity, this.activity.editItem);
    }
}
