package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditSunModeRepeatClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeRepeatClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Remote control sends straight to the first address, so addresses needs at least one
        // entry. Otherwise the user picks from the list.
        if (this.activity.isRemoteControl) {
            TimerEditSunModeActivity.sendToAddress(this.activity, this.activity.addresses[0]);
        } else {
            TimerEditSunModeActivity.showAddressPicker(this.activity.self4, this.activity.addresses);
        }
    }
}
