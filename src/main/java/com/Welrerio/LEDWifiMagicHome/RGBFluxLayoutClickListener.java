/*
 * Hands a clicked DIY slot to LEDRGBFluxFragment.applyDiySlot, casting the view to RelativeLayout,
 * so it must only be attached to RelativeLayout slots.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.RelativeLayout;

final class RGBFluxLayoutClickListener implements View.OnClickListener {

    final LEDRGBFluxFragment fragment;

    RGBFluxLayoutClickListener(LEDRGBFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LEDRGBFluxFragment.applyDiySlot(fragment, (RelativeLayout) view);
    }
}
