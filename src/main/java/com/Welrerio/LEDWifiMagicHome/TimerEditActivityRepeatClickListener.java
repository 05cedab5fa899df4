package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditActivityRepeatClickListener implements View.OnClickListener {
    final TimerEditActivity activity;

    TimerEditActivityRepeatClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Remote control sends straight to the first address, so addresses needs at least one
        // entry. Otherwise the list is sent to every address.
        if (this.activity.isRemoteControl) {
            TimerEditActivity.saveTimersRemote(this.activity, this.activity.addresses[0]);
        } else {
            TimerEditActivity.saveTimersToDevices(this.activity.selfActivity, this.activity.addresses);
        }
    }
}
