package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Tap on the RGB read-out: opens the colour popup for the current selection.
 */
final class RyanFragmentPowerClickListener implements View.OnClickListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentPowerClickListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        fragment.showPresetPopup();
    }
}
