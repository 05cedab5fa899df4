/*
 * Forwards a click on its view to TimerEditSunModeActivity.showRepeatPicker, passing the sun mode
 * activity this listener was created for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditSunModeSecondClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeSecondClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimerEditSunModeActivity.showRepeatPicker(this.activity);
    }
}
