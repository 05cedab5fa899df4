/*
 * Closes the sun mode timer edit screen on click by finishing the activity's self, without setting
 * any result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditSunModeCancelClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeCancelClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.self.finish();
    }
}
