package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Click handler that calls access$3000 on the fragment and ignores the clicked view.
 */
final class RGBClickListener implements View.OnClickListener {

    final LEDRGBFragment fragment;

    RGBClickListener(LEDRGBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LEDRGBFragment.access$3000(fragment);
    }
}
