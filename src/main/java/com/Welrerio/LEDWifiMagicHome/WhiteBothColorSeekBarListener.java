/*
 * Brightness slider for the RGBW fragment. User drags scale currentColor by the new progress,
 * update the brightness label and preview, and in direct mode send the result with the warm level
 * from warmSeekBar. A release does the same, then sends bytes in direct mode or a command in
 * remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import smb.android.color.ColorUtils;

final class WhiteBothColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRGBWBothFragment fragment;

    WhiteBothColorSeekBarListener(LEDRGBWBothFragment t) {
        fragment = t;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        float f;
        // Only user moves are handled, and the progress argument i is used as the brightness. For
        // example, i = 60 gives a factor of 0.6.
        if (flag) {
            f = (1.0F * (float) fragment.warmSeekBar.getProgress()) / 100F;
            int j = ColorUtils.withBrightness(fragment.currentColor, (1.0F * (float) i) / 100F);
            fragment.brightnessText.setText(String.valueOf(i));
            fragment.previewColor(j);
            if (!fragment.isRemoteControl) {
                fragment.sendRgbwBytes(j, f);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        float f;
        float f1;
        int i;
        int j;
        // Here f1 is the warm level and f is the brightness. For example, warm 20 and brightness
        // 50 send a colour scaled by 0.5 together with a warm level of 0.2.
        f1 = (1.0F * (float) fragment.warmSeekBar.getProgress()) / 100F;
        j = seekbar.getProgress();
        f = (1.0F * (float) j) / 100F;
        i = ColorUtils.withBrightness(fragment.currentColor, f);
        fragment.brightnessText.setText(String.valueOf(j));
        fragment.previewColor(i);
        if (!fragment.isRemoteControl) {
            fragment.sendRgbwBytes(i, f1);
            return;
        } else {
            fragment.sendRgbwCommand(i, f1);
            return;
        }
    }
}
