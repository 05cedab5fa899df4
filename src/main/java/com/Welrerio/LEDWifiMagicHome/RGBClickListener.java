package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Click handler that opens the fragment's colour popup and ignores the clicked view.
 */
final class RGBClickListener implements View.OnClickListener {

    final LEDRGBFragment fragment;

    RGBClickListener(LEDRGBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showColorPopup();
    }
}
