package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

/**
 * Listener for the warm bar. It always reads both bars, so moving either one sends the same pair
 * of values.
 */
final class PovLampWhiteSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampWhiteSeekListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramProgress, boolean paramBoolean) {
        // Only user drags send live updates, and only in local mode. Remote control waits for the
        // release, so it sends one command per gesture.
        if (paramBoolean) {
            // Progress becomes a fraction, e.g. 50 gives 0.5. The light fraction scales the
            // colour, and the warm fraction is sent alongside it.
            float f1 = (float) lamp.warmSeekBar.getProgress() / 100.0F;
            float f2 = (float) lamp.lightSeekBar.getProgress() / 100.0F;
            int i = ColorUtils.withBrightness(lamp.currentColor, f2);
            lamp.warmValueView.setText(String.valueOf(lamp.warmSeekBar.getProgress()));
            TabRGBWUFOActivityForPOVLamp.showColor(lamp, i);
            if (!lamp.isRemoteControl)
                TabRGBWUFOActivityForPOVLamp.sendColor(lamp, i, f1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The release sends the final values in both modes. The remote path sends only here.
        float f1 = (float) lamp.warmSeekBar.getProgress() / 100.0F;
        float f2 = (float) lamp.lightSeekBar.getProgress() / 100.0F;
        int i = ColorUtils.withBrightness(lamp.currentColor, f2);
        lamp.warmValueView.setText(String.valueOf(lamp.warmSeekBar.getProgress()));
        TabRGBWUFOActivityForPOVLamp.showColor(lamp, i);
        if (!lamp.isRemoteControl) {
            TabRGBWUFOActivityForPOVLamp.sendColor(lamp, i, f1);
        } else {
            TabRGBWUFOActivityForPOVLamp.sendRemoteColor(lamp, i, f1);
        }
    }
}
