/*
 * Closes the timer edit screen on click by finishing the activity's selfActivity, without setting
 * any result first.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditActivityCancelClickListener implements View.OnClickListener {
    final TimerEditActivity activity;

    TimerEditActivityCancelClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selfActivity.finish();
    }
}
