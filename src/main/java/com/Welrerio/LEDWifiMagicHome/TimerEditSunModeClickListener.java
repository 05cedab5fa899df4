/*
 * Forwards a click on its view to TimerEditSunModeActivity.showTimePicker, passing the sun mode
 * activity this listener was created for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditSunModeClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimerEditSunModeActivity.showTimePicker(this.activity);
    }
}
