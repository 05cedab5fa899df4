/*
 * Turns color temperature dial changes into an RGB preview and a "NNNNk" label. It scales the
 * color by the light slider. Local control sends on every change, while remote control sends only
 * the final selection.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.color.ColorUtils;

final class ColorTempDialListener implements com.Welrerio.LEDWifiMagicHome.View.ColorTemperatureListener {
    final LEDColorTemperaturesFragment fragment;
    ColorTempDialListener(LEDColorTemperaturesFragment f) { fragment = f; }
    public final void onTemperatureChanged(int temperature) {
        fragment.colorTemperature = temperature;
        int color = ColorUtils.kelvinToRgb(fragment.colorTemperature);
        fragment.previewColorView.setBackgroundColor(color);
        fragment.temperatureText.setText(new StringBuilder(String.valueOf(temperature)).append("k").toString());
        // Brightness is (progress + 1) / 100, so progress 49 gives 0.5 and progress 0 gives 0.01.
        // It is never zero.
        int result = ColorUtils.withBrightness(color, (float) (fragment.lightSeekBar.getProgress() + 1) / 100.0F);
        if (!fragment.isRemoteControl) {
            fragment.sendColor(result);
        }
    }
    /**
     * In local mode this does nothing, because onTemperatureChanged has already sent each step.
     * Remote mode repeats the preview work and sends once with sendColorOnly.
     */
    public final void onTemperatureSelected(int temperature) {
        if (fragment.isRemoteControl) {
            fragment.colorTemperature = temperature;
            int color = ColorUtils.kelvinToRgb(fragment.colorTemperature);
            fragment.previewColorView.setBackgroundColor(color);
            fragment.temperatureText.setText(new StringBuilder(String.valueOf(temperature)).append("k").toString());
            int result = ColorUtils.withBrightness(color, (float) (fragment.lightSeekBar.getProgress() + 1) / 100.0F);
            fragment.sendColorOnly(result);
        }
    }
}
