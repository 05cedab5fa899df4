package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class BrightnessCloseClickListener implements View.OnClickListener {

    final CtrlLEDBrightnessActivity activity;

    BrightnessCloseClickListener(CtrlLEDBrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The button shown while the light is on switches it off.
        activity.handleButtonClick(false);
    }
}
