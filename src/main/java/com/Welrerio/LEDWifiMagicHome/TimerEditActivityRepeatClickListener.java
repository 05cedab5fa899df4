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
        // entry. Otherwise the user picks from all addresses.
        if (this.activity.isRemoteControl) {
            TimerEditActivity.sendToAddress(this.activity, this.activity.addresses[0]);
        } else {
            TimerEditActivity.showAddressPicker(this.activity.selfActivity, this.activity.addresses);
        }
    }
}
