/*
 * Forwards a click on its view to TimerEditLampHolderActivity.showRepeatPicker, passing along the
 * lamp holder activity this listener was created for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditLampHolderSecondClickListener implements View.OnClickListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderSecondClickListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimerEditLampHolderActivity.showRepeatPicker(this.activity);
    }
}
