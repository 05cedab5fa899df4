/*
 * Applies the brightness seek bar to LEDRGBFragment. Each progress change rescales currentColor by
 * progress/100 and applies it, and sends it only for user moves in direct mode. On release, the
 * color goes out through sendColor, or through sendColorPacket in remote control mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class RGBSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LEDRGBFragment fragment;

    RGBSeekListener(LEDRGBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        int j = ColorUtils.withBrightness(fragment.currentColor, (float) i / 100F);
        fragment.lightValueText.setText(String.valueOf(i));
        fragment.applyColor(j);
        // Changes made from code have flag false, so they are only applied on screen and never
        // sent.
        if (flag && !fragment.isRemoteControl) {
            fragment.sendColor(j);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        float f = (float) seekbar.getProgress() / 100F;
        int i = ColorUtils.withBrightness(fragment.currentColor, f);
        fragment.lightValueText.setText(String.valueOf(seekbar.getProgress()));
        fragment.applyColor(i);
        if (!fragment.isRemoteControl) {
            fragment.sendColor(i);
        } else {
            fragment.sendColorPacket(i);
        }
    }
}
