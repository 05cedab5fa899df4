/*
 * Toggles the mode section of the timer editor with its checkbox and keeps the edited timer in
 * step before redrawing it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.CompoundButton;

class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TimerEditActivity activity;

    TimerCheckedListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.modeLayout.setVisibility(View.VISIBLE);
            activity.editItem.setModeEnabled(true);
        } else {
            activity.modeLayout.setVisibility(View.GONE);
            // Unchecking clears the mode for device type 20 at version 2 or lower and only
            // disables it otherwise, e.g. type 20 at version 3 is just disabled.
            if ((activity.deviceType == 20) && (activity.minDeviceVersion <= 2)) {
                activity.editItem.clearMode();
            } else {
                activity.editItem.setModeEnabled(false);
            }
        }
        TimerEditActivity.refreshDisplay(activity, activity.editItem);
    }
}
