/*
 * Applies the brightness seek bar to the flux fragment's current color. Every progress change
 * rescales and displays it. On release, the color is either sent to the light or passed to the DIY
 * preview, depending on isRemoteControl.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class RGBFluxSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LEDRGBFluxFragment fragment;

    RGBFluxSeekListener(LEDRGBFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Scaling always starts from the unscaled currentColor, so dragging down and back up
        // restores the original color; progress 50 gives half brightness.
        int j = ColorUtils.withBrightness(fragment.currentColor, (float) i / 100F);
        fragment.lightValueText.setText(String.valueOf(i));
        LEDRGBFluxFragment.displayColor(fragment, j);
        // While dragging, only user changes in direct mode are sent; other changes just update the
        // label and call displayColor.
        if (flag && !fragment.isRemoteControl) {
            LEDRGBFluxFragment.sendColor(fragment, j);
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
        LEDRGBFluxFragment.displayColor(fragment, i);
        if (!fragment.isRemoteControl) {
            LEDRGBFluxFragment.sendColor(fragment, i);
        } else {
            // In remote control mode, release only refreshes the preview and sends nothing to the
            // light.
            fragment.updateDiyPreview(i);
        }
    }
}
