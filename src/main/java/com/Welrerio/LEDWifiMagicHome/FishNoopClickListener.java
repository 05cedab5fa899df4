/*
 * Click listener bound to LEDFishFragment whose onClick does nothing, so the view it is attached
 * to reacts to no clicks.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class FishNoopClickListener implements View.OnClickListener {

    final LEDFishFragment fragment;

    FishNoopClickListener(LEDFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
