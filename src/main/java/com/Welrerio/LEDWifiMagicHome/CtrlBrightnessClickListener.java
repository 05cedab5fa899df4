/*
 * Forwards every click on the view it is attached to into the brightness activity, always calling
 * handleButtonClick with true.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class CtrlBrightnessClickListener implements View.OnClickListener {
    final CtrlLEDBrightnessActivity activity;

    CtrlBrightnessClickListener(CtrlLEDBrightnessActivity ctrledbrightnessactivity) {
        activity = ctrledbrightnessactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleButtonClick(true);
    }
}
