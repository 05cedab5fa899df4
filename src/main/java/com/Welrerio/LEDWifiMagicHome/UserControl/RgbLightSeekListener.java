/*
 * Applies the brightness slider of an RgbSelectorView to its stored colour. On each user change,
 * and again when the drag ends, it shows the progress value, rescales the selected colour and
 * updates the RGB view and the preview swatch.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class RgbLightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbSelectorView owner;

    RgbLightSeekListener(RgbSelectorView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, and onStopTrackingTouch reapplies the final
        // position.
        if (fromUser) {
            // Scaling always starts from the unscaled selectedColor, so repeated moves do not
            // compound. Progress 40 scales by 0.4.
            int color = ColorUtils.withBrightness(owner.selectedColor, progress / 100.0F);
            owner.lightText.setText(String.valueOf(progress));
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            owner.rgbView.setColor(r, g, b);
            owner.colorPreview.setBackgroundColor(color);
            RgbSelectorView view = owner;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        float brightness = seekBar.getProgress() / 100.0F;
        int color = ColorUtils.withBrightness(owner.selectedColor, brightness);
        owner.lightText.setText(String.valueOf(seekBar.getProgress()));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        owner.rgbView.setColor(r, g, b);
        owner.colorPreview.setBackgroundColor(color);
        RgbSelectorView view = owner;
    }
}
