/*
 * Forwards a click on its view to TimerEditActivity.showRepeatDialog, passing the activity this
 * listener was created for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditActivitySecondClickListener implements View.OnClickListener {
    final TimerEditActivity activity;

    TimerEditActivitySecondClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimerEditActivity.showRepeatDialog(this.activity);
    }
}
