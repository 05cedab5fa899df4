/*
 * Receives a colour picked in the CCT mode dialog, writes it into the timer the activity is
 * editing, and then redraws the timer display.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.CctModeDialog;

final class TimerEditActivityColorSelectListener extends CctModeDialog {
    final TimerEditActivity activity;

    TimerEditActivityColorSelectListener(TimerEditActivity activity, Context ctx, int deviceType, int protocolType) {
        super(ctx, deviceType, protocolType);
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(byte mode, byte red, byte green, byte blue, byte warm) {
        // Device type 37 gets the warm value in both trailing slots. Every other type gets warm in
        // the fifth slot and zero in the sixth.
        if (this.activity.deviceType == 37) {
            this.activity.editItem.setColor(mode, red, green, blue, warm, warm);
        } else {
            this.activity.editItem.setColor(mode, red, green, blue, warm, (byte) 0);
        }
        TimerEditActivity.refreshDisplay(this.activity, this.activity.editItem);
    }
}
