/*
 * Closes the brightness activity when the dismiss control is clicked, by calling the activity's
 * dismiss method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class BrightnessDismissClickListener implements View.OnClickListener {
    final CtrlLEDBrightnessActivity activity;
    BrightnessDismissClickListener(CtrlLEDBrightnessActivity a) { activity = a; }
    public final void onClick(View view) {
        activity.dismiss();
    }
}
