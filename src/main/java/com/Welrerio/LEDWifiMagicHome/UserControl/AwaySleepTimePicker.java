/*
 * Time picker bound to an AwaySleepPopup. When TimePickerPopup reports a chosen time through
 * applyTime, this writes hours and minutes back into the popup and rewrites its time label.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.R;

final class AwaySleepTimePicker extends TimePickerPopup {
    final AwaySleepPopup owner;
    
    AwaySleepTimePicker(AwaySleepPopup awaySleepPopup, Context context) {
        super(context);
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void applyTime(int hours, int minutes) {
        this.owner.hours = hours;
        this.owner.minutes = minutes;
        // Zero time uses the str_PresetTime0 text, and under an hour shows minutes only. Otherwise
        // the label shows hours then minutes, e.g. 1, the hours text, 5, then the minutes text.
        if (hours == 0 && minutes == 0) {
            this.owner.timeText.setText(this.owner.context3.getText(R.string.str_PresetTime0));
        } else if (hours == 0) {
            this.owner.timeText.setText(new StringBuilder(String.valueOf(String.valueOf(minutes))).append(this.owner.context3.getText(R.string.TIMER_Mintues)).toString());
        } else {
            this.owner.timeText.setText(new StringBuilder(String.valueOf(String.valueOf(hours))).append(this.owner.context3.getText(R.string.TIMER_Hours)).append(minutes).append(this.owner.context3.getText(R.string.TIMER_Mintues)).toString());
        }
    }
}
