/*
 * Forwards each value reported by the custom value listener to LEDFishFragment.saveCustomColor,
 * together with the fragment and the ImageView this listener was built for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.ImageView;

final class FishColorPickListener implements com.Welrerio.LEDWifiMagicHome.View.ValueListener {

    final LEDFishFragment fragment;
    private final ImageView view;

    FishColorPickListener(LEDFishFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onValueChanged(Integer integer) {
        LEDFishFragment.saveCustomColor(fragment, view, integer);
    }
}
