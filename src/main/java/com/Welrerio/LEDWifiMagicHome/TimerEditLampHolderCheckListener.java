package com.Welrerio.LEDWifiMagicHome;

import android.widget.CompoundButton;

final class TimerEditLampHolderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderCheckListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // The switch state is copied to isOpen, and the timer view is redrawn in both cases.
        if (state) {
            this.activity.editItem.isOpen = true;
            TimerEditLampHolderActivity.showTimer(this.activity, this.activity.editItem);
            return;
        }
        this.activity.editItem.isOpen = false;
        TimerEditLampHolderActivity.showTimer(this.activity, this.activity.editItem);
    }
}
