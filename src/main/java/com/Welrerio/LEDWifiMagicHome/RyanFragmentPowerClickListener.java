package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Power button tap. The toggling is left entirely to the fragment.
 */
final class RyanFragmentPowerClickListener implements View.OnClickListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentPowerClickListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        LEDRGBRyanFragment.togglePower(fragment);
    }
}
