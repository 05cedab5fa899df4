/*
 * Closes the lamp holder timer edit screen on click by finishing the activity's self, without
 * setting any result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerEditLampHolderCancelClickListener implements View.OnClickListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderCancelClickListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.self.finish();
    }
}
