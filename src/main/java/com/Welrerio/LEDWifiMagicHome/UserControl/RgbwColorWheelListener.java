package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener2;

import smb.android.color.ColorUtils;

/**
 * Applies a wheel pick at the current slider brightness, as RgbColorWheelListener does for the
 * RGB selector.
 */
final class RgbwColorWheelListener implements ColorSelectListener2 {
    final RgbwSelectorView owner;

    RgbwColorWheelListener(RgbwSelectorView view) {
        owner = view;
    }

    public final void onColorSelected(Integer color) {
        float brightness = owner.lightBar.getProgress() / 100.0F;
        // The unscaled colour is kept, so later brightness changes start from it.
        owner.selectedColor = color;
        int adjusted = ColorUtils.withBrightness(color, brightness);
        owner.rgbView.setColor(Color.red(adjusted), Color.green(adjusted), Color.blue(adjusted));
        owner.colorPreview.setBackgroundColor(adjusted);
    }

    /**
     * The release repeats the last colour, which onColorSelected has already shown.
     */
    public final void onColorConfirmed(Integer integer) {
    }
}
