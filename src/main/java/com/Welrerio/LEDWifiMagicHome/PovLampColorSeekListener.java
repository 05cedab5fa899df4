package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class PovLampColorSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampColorSeekListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramProgress, boolean paramBoolean) {
        // Only user drags send live updates, and only in local mode. Remote mode sends once on
        // release.
        if (paramBoolean) {
            float f1 = (float) lamp.warmSeekBar.getProgress() / 100.0F;
            // Uses the reported progress instead of re-reading the bar. For example, 80 applies
            // brightness 0.8 to currentColor.
            float f2 = (float) paramProgress / 100.0F;
            int i = ColorUtils.withBrightness(lamp.currentColor, f2);
            lamp.lightValueView.setText(String.valueOf(paramProgress));
            TabRGBWUFOActivityForPOVLamp.showColor(lamp, i);
            if (!lamp.isRemoteControl) {
                TabRGBWUFOActivityForPOVLamp.sendColor(lamp, i, f1);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The release sends the final values in both modes. The remote path sends only here.
        float f1 = (float) lamp.warmSeekBar.getProgress() / 100.0F;
        float f2 = (float) seekBar.getProgress() / 100.0F;
        int i = ColorUtils.withBrightness(lamp.currentColor, f2);
        lamp.lightValueView.setText(String.valueOf(seekBar.getProgress()));
        TabRGBWUFOActivityForPOVLamp.showColor(lamp, i);
        if (!lamp.isRemoteControl) {
            TabRGBWUFOActivityForPOVLamp.sendColor(lamp, i, f1);
        } else {
            TabRGBWUFOActivityForPOVLamp.sendRemoteColor(lamp, i, f1);
        }
    }
}
