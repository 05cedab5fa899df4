/*
 * Color edit popup that feeds RGB components to the flux fragment. Live changes are sent to the
 * light only in direct mode. Applying always sets the color on the fragment, and in remote control
 * mode it also refreshes the DIY preview.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Color;

final class RGBFluxColorPickerListener extends com.Welrerio.LEDWifiMagicHome.UserControl.ColorEditPopup {

    final LEDRGBFluxFragment fragment;

    RGBFluxColorPickerListener(LEDRGBFluxFragment fragment, Context context, int i) {
        super(context, i);
        this.fragment = fragment;
    }

    @Override
    public final void applyColor(int i, int j, int k) {
        // Color.rgb builds an opaque color from three components, each from 0 to 255.
        int l = Color.rgb(i, j, k);
        if (fragment.isRemoteControl) {
            fragment.updateDiyPreview(l);
        }
        fragment.setColor(l);
    }

    @Override
    public final void onColorChanged(int i, int j, int k) {
        if (!fragment.isRemoteControl) {
            int l = Color.rgb(i, j, k);
            LEDRGBFluxFragment.sendColor(fragment, l);
        }
    }
}
