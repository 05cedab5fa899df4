/*
 * Forwards a click on its view to TimerEditLampHolderActivity.showTimePicker, passing along the
 * lamp holder activity this listener was created for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditLampHolderFirstClickListener implements View.OnClickListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderFirstClickListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimerEditLampHolderActivity.showTimePicker(this.activity);
    }
}
