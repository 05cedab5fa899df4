package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.CctModeDialog;

final class TimerEditActivityColorSelectListener extends CctModeDialog {
    final TimerEditActivity activity;

    TimerEditActivityColorSelectListener(TimerEditActivity activity, Context timerEditActivity, int i, int i2) {
        super(timerEditActivity, i, i2);
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(byte b, byte b2, byte b3, byte b4, byte b5) {
        // Type 37 copies the fifth channel into the sixth slot. Every other type gets zero there.
        if (this.activity.deviceType == 37) {
            this.activity.editItem.setColor(b, b2, b3, b4, b5, b5);
        } else {
            this.activity.editItem.setColor(b, b2, b3, b4, b5, (byte) 0);
        }
        TimerEditActivity.refreshDisplay(this.activity, this.activity.editItem);
    }
}
