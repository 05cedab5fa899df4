package com.Welrerio.LEDWifiMagicHome;

import android.widget.CompoundButton;

final class TimerEditLampHolderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderCheckListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // The switch state is copied to powerOn, and the timer view is redrawn in both cases.
        if (state) {
            this.activity.editItem.powerOn = true;
            TimerEditLampHolderActivity.displayTimer(this.activity, this.activity.editItem);
            return;
        }
        this.activity.editItem.powerOn = false;
        TimerEditLampHolderActivity.displayTimer(this.activity, this.activity.editItem);
    }
}
