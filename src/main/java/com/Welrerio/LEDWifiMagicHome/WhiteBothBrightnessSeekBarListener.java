/*
 * Slider listener for the RGBW fragment. It ignores its own progress argument and reads
 * warmSeekBar and brightnessSeekBar. It scales currentColor by the brightness level, shows the
 * warm value and a preview, and sends the colour with the warm level. A drag sends bytes only in
 * direct mode; a release sends bytes in direct mode or a command in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class WhiteBothBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRGBWBothFragment fragment;

    WhiteBothBrightnessSeekBarListener(LEDRGBWBothFragment ledrgbwbothfragment) {
        fragment = ledrgbwbothfragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        float f;
        // Programmatic changes (flag false) are ignored entirely, so setting slider values from
        // code sends nothing.
        if (flag) {
            // For example, warm 30 and brightness 80 give f = 0.3 and a colour scaled by 0.8.
            f = (1.0F * (float) fragment.warmSeekBar.getProgress()) / 100F;
            float f1 = (1.0F * (float) fragment.brightnessSeekBar.getProgress()) / 100F;
            int j = ColorUtils.withBrightness(fragment.currentColor, f1);
            fragment.warmText.setText(String.valueOf(fragment.warmSeekBar.getProgress()));
            fragment.previewColor(j);
            if (!fragment.isRemoteControl) {
                fragment.sendRgbwBytes(j, f);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        float f = (1.0F * (float) fragment.warmSeekBar.getProgress()) / 100F;
        float f1 = (1.0F * (float) fragment.brightnessSeekBar.getProgress()) / 100F;
        int i = ColorUtils.withBrightness(fragment.currentColor, f1);
        fragment.warmText.setText(String.valueOf(fragment.warmSeekBar.getProgress()));
        fragment.previewColor(i);
        // Direct mode sends the final value as bytes again on release.
        if (!fragment.isRemoteControl) {
            fragment.sendRgbwBytes(i, f);
        } else {
            fragment.sendRgbwCommand(i, f);
        }
    }
}
