/*
 * Turns colour-picker events into light output for the RGB fragment. The picked colour is scaled
 * by the brightness slider, whose 0–100 progress is read as a 0–1 factor, before it is shown and
 * sent.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener2;

import smb.android.color.ColorUtils;

final class RGBFragmentColorListener implements ColorSelectListener2 {
    final LEDRGBFragment fragment;

    RGBFragmentColorListener(LEDRGBFragment t) {
        fragment = t;
    }

    @Override
    public final void onColorSelected(Integer i) {
        // Live selection drives the lights only in direct mode; in remote mode nothing happens
        // until onColorConfirmed. currentColor keeps the unscaled pick so that later brightness
        // changes and preset saves start from it.
        if (!fragment.isRemoteControl) {
            float f = (float) fragment.lightSeekBar.getProgress();
            fragment.currentColor = i;
            int b = ColorUtils.withBrightness(i.intValue(), f / 100.0f);
            fragment.applyColor(b);
            fragment.sendColor(b);
        }
    }

    @Override
    public final void onColorConfirmed(Integer i) {
        // Remote mode sends only on confirm, and uses sendColorPacket instead of sendColor. For
        // example, progress 50 passes a factor of 0.5 to withBrightness.
        if (fragment.isRemoteControl) {
            float f = (float) fragment.lightSeekBar.getProgress();
            fragment.currentColor = i;
            int b = ColorUtils.withBrightness(i.intValue(), f / 100.0f);
            fragment.applyColor(b);
            fragment.sendColorPacket(b);
        }
    }
}
