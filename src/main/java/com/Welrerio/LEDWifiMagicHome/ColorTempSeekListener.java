/*
 * Relays the light slider to the color temperature output, using the 1-based value as a percentage
 * of the current temperature's RGB color.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class ColorTempSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LEDColorTemperaturesFragment fragment;
    ColorTempSeekListener(LEDColorTemperaturesFragment f) { fragment = f; }
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows 1 to max + 1. For example, progress 99 gives 100, which is full
        // brightness 1.0.
        int value = progress + 1;
        fragment.lightValueText.setText(String.valueOf(value));
        // Local control sends live, but only for user drags. Programmatic setProgress calls only
        // update the label.
        if (fromUser && !fragment.isRemoteControl) {
            int color = ColorUtils.withBrightness(ColorUtils.kelvinToRgb(fragment.colorTemperature), (float) value / 100.0F);
            fragment.sendColor(color);
        }
    }
    public final void onStartTrackingTouch(SeekBar seekBar) { }
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Remote control sends once, when the drag ends, recomputing the same 1-based value. In
        // local mode the stop does nothing because each change was already sent.
        int value = seekBar.getProgress();
        if (fragment.isRemoteControl) {
            value++;
            fragment.lightValueText.setText(String.valueOf(value));
            int color = ColorUtils.withBrightness(ColorUtils.kelvinToRgb(fragment.colorTemperature), (float) value / 100.0F);
            fragment.sendColorOnly(color);
        }
    }
}
