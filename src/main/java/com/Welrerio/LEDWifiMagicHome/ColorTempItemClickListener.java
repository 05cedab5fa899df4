/*
 * Loads a saved color temperature scene when its row is tapped. The clicked view is cast to
 * RelativeLayout, so a view of another type throws ClassCastException.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.RelativeLayout;

final class ColorTempItemClickListener implements View.OnClickListener {
    final LEDColorTemperaturesFragment fragment;
    ColorTempItemClickListener(LEDColorTemperaturesFragment f) { fragment = f; }
    public final void onClick(View view) {
        LEDColorTemperaturesFragment.loadScene(fragment, (RelativeLayout) view);
    }
}
