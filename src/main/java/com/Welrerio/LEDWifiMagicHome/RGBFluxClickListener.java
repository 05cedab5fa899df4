/*
 * On any click, opens the color popup through LEDRGBFluxFragment.showColorPopup, whichever view
 * was pressed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class RGBFluxClickListener implements View.OnClickListener {

    final LEDRGBFluxFragment fragment;

    RGBFluxClickListener(LEDRGBFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LEDRGBFluxFragment.showColorPopup(fragment);
    }
}
