/*
 * Forwards a click on its view to TimerEditActivity.showTimeDialog, passing the activity this
 * listener was created for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditActivityFirstClickListener implements View.OnClickListener {
    final TimerEditActivity activity;

    TimerEditActivityFirstClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimerEditActivity.showTimeDialog(this.activity);
    }
}
