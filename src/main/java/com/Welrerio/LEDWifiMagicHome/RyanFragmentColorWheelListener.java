/*
 * Colour-edit popup bound to the Ryan RGB fragment. Popup channel values are packed with Color.rgb
 * and are sent live in direct mode or on apply in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.UserControl.ColorEditPopup;

final class RyanFragmentColorWheelListener extends ColorEditPopup {
    final LEDRGBRyanFragment fragment;

    RyanFragmentColorWheelListener(LEDRGBRyanFragment t, Context context, int i) {
        super(context, i);
        fragment = t;
    }

    @Override
    public final void applyColor(int i, int j, int k) {
        int l = Color.rgb(i, j, k);
        // On apply, sendColorWithBrightness is called only in remote mode. In direct mode
        // onColorChanged has already sent each step, so only the wheel is updated.
        if (fragment.isRemoteControl) {
            fragment.sendColorWithBrightness(l);
        }
        fragment.setWheelColor(l);
    }

    @Override
    public final void onColorChanged(int i, int j, int k) {
        // Direct mode sends every intermediate change as raw bytes.
        if (!fragment.isRemoteControl) {
            int l = Color.rgb(i, j, k);
            fragment.sendColorBytes(l);
        }
    }
}
