/*
 * Colour-picker callbacks for the RGBW fragment. The unscaled pick is stored in currentColor,
 * scaled by brightness progress/100 for the preview, and sent paired with the warm level from
 * warmSeekBar. Live selection sends bytes only in direct mode. Confirmation does its work,
 * including storing the colour, only in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener2;

import smb.android.color.ColorUtils;

final class WhiteBothColorSelectListener implements ColorSelectListener2 {
    final LEDRGBWBothFragment fragment;

    WhiteBothColorSelectListener(LEDRGBWBothFragment ledrgbwbothfragment) {
        fragment = ledrgbwbothfragment;
    }

    @Override
    public final void onColorSelected(Integer integer) {
        float f = (1.0F * (float) fragment.warmSeekBar.getProgress()) / 100F;
        float f1 = (1.0F * (float) fragment.brightnessSeekBar.getProgress()) / 100F;
        // currentColor keeps the unscaled pick so both sliders can rescale it later.
        fragment.currentColor = integer.intValue();
        Log.d("LampCtrl", (new StringBuilder("----colorSelected color :")).append(integer).toString());
        int c = ColorUtils.withBrightness(integer.intValue(), f1);
        Log.d("LampCtrl", (new StringBuilder("----colorSelected c :")).append(integer).toString());
        fragment.previewColor(c);
        if (!fragment.isRemoteControl) {
            fragment.sendRgbwBytes(c, f);
        }
    }

    @Override
    public final void onColorConfirmed(Integer integer) {
        // In direct mode a confirm does nothing, because onColorSelected has already stored,
        // previewed and sent the colour.
        if (fragment.isRemoteControl) {
            float f = (1.0F * (float) fragment.warmSeekBar.getProgress()) / 100F;
            float f1 = (1.0F * (float) fragment.brightnessSeekBar.getProgress()) / 100F;
            fragment.currentColor = integer.intValue();
            Log.d("LampCtrl", (new StringBuilder("----colorSelected color :")).append(integer).toString());
            int c = ColorUtils.withBrightness(integer.intValue(), f1);
            fragment.previewColor(c);
            fragment.sendRgbwCommand(c, f);
        }
    }
}
