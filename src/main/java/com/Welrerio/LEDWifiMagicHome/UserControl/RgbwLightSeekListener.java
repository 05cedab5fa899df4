/*
 * Handles the brightness slider of an RgbwSelectorView. On each user change, and when the drag
 * ends, it shows the progress, rescales the stored colour and updates the RGB view and the preview
 * swatch. In modes 20, 68 and 84 it also resets the warm slider and its label to 0.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class RgbwLightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwSelectorView owner;

    RgbwLightSeekListener(RgbwSelectorView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            owner.warmBar.getProgress();
            int color = ColorUtils.withBrightness(owner.selectedColor, progress / 100.0F);
            owner.lightText.setText(String.valueOf(progress));
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            owner.rgbView.setColor(r, g, b);
            owner.colorPreview.setBackgroundColor(color);
            RgbwSelectorView view = owner;
            // In modes 20, 68 and 84, any brightness move sets the warm bar to 0. The selector's
            // constructor likewise starts the light bar at 0 in those modes.
            if (owner.mode == 20 || owner.mode == 68 || owner.mode == 84) {
                owner.warmBar.setProgress(0);
                owner.warmText.setText("0");
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The whole update is repeated on release, because onProgressChanged skips changes not made by
     * the user.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        owner.warmBar.getProgress();
        float brightness = seekBar.getProgress() / 100.0F;
        int color = ColorUtils.withBrightness(owner.selectedColor, brightness);
        owner.lightText.setText(String.valueOf(seekBar.getProgress()));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        owner.rgbView.setColor(r, g, b);
        owner.colorPreview.setBackgroundColor(color);
        RgbwSelectorView view = owner;
        if (owner.mode == 20 || owner.mode == 68 || owner.mode == 84) {
            owner.warmBar.setProgress(0);
            owner.warmText.setText("0");
        }
    }
}
