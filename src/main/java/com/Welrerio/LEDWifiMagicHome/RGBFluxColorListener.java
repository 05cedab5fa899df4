/*
 * Handles two color callbacks for the flux fragment, each in only one mode. A confirmed color is
 * used in remote control mode, and a selected color in direct mode. Both scale the color by the
 * brightness seek bar before displaying it.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.color.ColorUtils;

final class RGBFluxColorListener implements com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener2 {

    final LEDRGBFluxFragment fragment;

    RGBFluxColorListener(LEDRGBFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorConfirmed(Integer integer) {
        if (fragment.isRemoteControl) {
            // The seek bar runs from 0 to 100, so progress 60 scales the color to 0.6 of its
            // brightness.
            float f = (float) fragment.brightnessSeekBar.getProgress() / 100F;
            // currentColor keeps the unscaled color, so later seek bar moves rescale from the
            // original.
            fragment.currentColor = integer.intValue();
            int i = ColorUtils.withBrightness(integer.intValue(), f);
            LEDRGBFluxFragment.displayColor(fragment, i);
            // updateDiyPreview gets the unscaled color, while displayColor gets the
            // brightness-scaled one.
            fragment.updateDiyPreview(integer.intValue());
        }
    }

    @Override
    public final void onColorSelected(Integer integer) {
        if (!fragment.isRemoteControl) {
            float f = (float) fragment.brightnessSeekBar.getProgress() / 100F;
            fragment.currentColor = integer.intValue();
            int i = ColorUtils.withBrightness(integer.intValue(), f);
            LEDRGBFluxFragment.displayColor(fragment, i);
            // In direct mode, each selection is sent at once with the brightness already applied.
            LEDRGBFluxFragment.sendColor(fragment, i);
        }
    }
}
