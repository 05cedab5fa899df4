/*
 * Handles the POV lamp brightness slider: the stored color is rescaled by the slider, the number
 * and preview update, and the color goes out on each user step for a local lamp but only on
 * release for a remote one.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class PovLampColorSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampColorSeekListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code arrive with fromUser false and are skipped, so they neither update
        // the label nor send anything.
        if (fromUser) {
            float warmRatio = (float) lamp.warmSeekBar.getProgress() / 100.0F;
            float brightness = (float) progress / 100.0F;
            int color = ColorUtils.withBrightness(lamp.currentColor, brightness);
            lamp.lightValueView.setText(String.valueOf(progress));
            TabRGBWUFOActivityForPOVLamp.showColor(lamp, color);
            if (!lamp.isRemoteControl) {
                TabRGBWUFOActivityForPOVLamp.sendColor(lamp, color, warmRatio);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, progress 40 gives brightness 0.40 applied to the stored color; a local lamp
        // receives it again and a remote lamp receives it for the first time.
        float warmRatio = (float) lamp.warmSeekBar.getProgress() / 100.0F;
        float brightness = (float) seekBar.getProgress() / 100.0F;
        int color = ColorUtils.withBrightness(lamp.currentColor, brightness);
        lamp.lightValueView.setText(String.valueOf(seekBar.getProgress()));
        TabRGBWUFOActivityForPOVLamp.showColor(lamp, color);
        if (!lamp.isRemoteControl) {
            TabRGBWUFOActivityForPOVLamp.sendColor(lamp, color, warmRatio);
        } else {
            TabRGBWUFOActivityForPOVLamp.sendRemoteColor(lamp, color, warmRatio);
        }
    }
}
