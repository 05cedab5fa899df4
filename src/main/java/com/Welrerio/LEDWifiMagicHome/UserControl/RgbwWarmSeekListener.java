package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.color.ColorUtils;

/**
 * Shows the warm level. Counterpart of RgbwLightSeekListener: in modes 20, 68 and 84, where colour
 * and warm white are exclusive, moving warm zeroes the brightness bar and its preview.
 */
final class RgbwWarmSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwSelectorView owner;

    RgbwWarmSeekListener(RgbwSelectorView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so the light listener's setProgress(0) on this bar does not
        // bounce back.
        if (fromUser)
            showWarm(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        showWarm(seekBar.getProgress());
    }

    private void showWarm(int progress) {
        owner.warmText.setText(String.valueOf(progress));
        if (owner.mode == 20 || owner.mode == 68 || owner.mode == 84) {
            owner.lightBar.setProgress(0);
            owner.lightText.setText("0");
            int color = ColorUtils.withBrightness(owner.selectedColor, 0.0F);
            owner.rgbView.setColor(Color.red(color), Color.green(color), Color.blue(color));
            owner.colorPreview.setBackgroundColor(color);
        }
    }
}
