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
        // entry. Otherwise the list is sent to every address.
        if (this.activity.isRemoteControl) {
            TimerEditLampHolderActivity.saveRemote(this.activity, this.activity.addresses[0]);
        } else {
            TimerEditLampHolderActivity.saveLocal(this.activity.self, this.activity.addresses);
        }
    }
}
