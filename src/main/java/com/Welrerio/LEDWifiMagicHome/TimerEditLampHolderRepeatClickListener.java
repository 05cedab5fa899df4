package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditLampHolderRepeatClickListener implements View.OnClickListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderRepeatClickListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Remote control sends straight to the first address, so addresses needs at least one
        // entry. Otherwise the user picks from the list.
        if (this.activity.isRemoteControl) {
            TimerEditLampHolderActivity.sendToAddress(this.activity, this.activity.addresses[0]);
        } else {
            TimerEditLampHolderActivity.showAddressPicker(this.activity.self, this.activity.addresses);
        }
    }
}
