package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class BrightnessCloseClickListener implements View.OnClickListener {

    final CtrlLEDBrightnessActivity activity;

    BrightnessCloseClickListener(CtrlLEDBrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any click closes the activity, passing false to close.
        activity.close(false);
    }
}
