/*
 * Receives colours from the HSV wheel of an RgbSelectorView. It stores the picked colour, then
 * previews it, scaled by the brightness slider, in the RGB view and the preview swatch.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener2;

import smb.android.color.ColorUtils;

final class RgbColorWheelListener implements ColorSelectListener2 {
    final RgbSelectorView owner;

    RgbColorWheelListener(RgbSelectorView view) {
        owner = view;
    }

    public final void onColorSelected(Integer color) {
        // Progress 50 becomes brightness 0.5.
        float brightness = owner.lightBar.getProgress() / 100.0F;
        // The unscaled colour is stored so that the brightness slider and getColor can rescale it
        // later.
        owner.selectedColor = color;
        Log.d("LedLight", "----colorSelected color :" + color);
        int adjusted = ColorUtils.withBrightness(color, brightness);

        Log.d("LedLight", "----colorSelected c :" + color);
        int r = Color.red(adjusted);
        int g = Color.green(adjusted);
        int b = Color.blue(adjusted);
        owner.rgbView.setColor(r, g, b);
        owner.colorPreview.setBackgroundColor(adjusted);
        RgbSelectorView view = owner;
    }

    /**
     * The release repeats the last colour, which onColorSelected has already shown.
     */
    public final void onColorConfirmed(Integer integer) {
    }
}
