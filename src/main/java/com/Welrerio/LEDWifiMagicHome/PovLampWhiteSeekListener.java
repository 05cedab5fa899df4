/*
 * Reacts to the POV lamp warm-white slider: each change rebuilds the preview from the stored color
 * and the brightness slider, updates the warm number label and sends the color with the warm
 * fraction, live for a local lamp and on release for a remote one.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class PovLampWhiteSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampWhiteSeekListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Values come from the two slider fields, not from the progress argument; e.g. warm 30
            // and light 80 send 0.30 as the warm fraction and the stored color at 0.80 brightness.
            float warmFraction = (float) lamp.warmSeekBar.getProgress() / 100.0F;
            float lightFraction = (float) lamp.lightSeekBar.getProgress() / 100.0F;
            int color = ColorUtils.withBrightness(lamp.currentColor, lightFraction);
            lamp.warmValueView.setText(String.valueOf(lamp.warmSeekBar.getProgress()));
            TabRGBWUFOActivityForPOVLamp.showColor(lamp, color);
            if (!lamp.isRemoteControl)
                TabRGBWUFOActivityForPOVLamp.sendColor(lamp, color, warmFraction);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float warmFraction = (float) lamp.warmSeekBar.getProgress() / 100.0F;
        float lightFraction = (float) lamp.lightSeekBar.getProgress() / 100.0F;
        int color = ColorUtils.withBrightness(lamp.currentColor, lightFraction);
        lamp.warmValueView.setText(String.valueOf(lamp.warmSeekBar.getProgress()));
        TabRGBWUFOActivityForPOVLamp.showColor(lamp, color);
        if (!lamp.isRemoteControl) {
            TabRGBWUFOActivityForPOVLamp.sendColor(lamp, color, warmFraction);
        } else {
            TabRGBWUFOActivityForPOVLamp.sendRemoteColor(lamp, color, warmFraction);
        }
    }
}
