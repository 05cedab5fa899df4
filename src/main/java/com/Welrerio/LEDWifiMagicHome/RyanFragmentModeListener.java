/*
 * Handles mode picks on the Ryan RGB fragment and records the choice in selectedColor: a colour
 * for a colour mode, 0 for white and -1 for custom. The brightness slider branches on this value
 * later. Each handler scales by slider progress/100 and uses the remote senders only when remote
 * mode and the caller's flag are both set; otherwise it sends bytes.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.ModeSelectListener;

import smb.android.color.ColorUtils;

final class RyanFragmentModeListener implements ModeSelectListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentModeListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final void onModeSelected(int i, boolean flag) {
        // The unscaled colour is stored, while the scaled colour is shown and sent. For example,
        // progress 40 passes a factor of 0.4 to withBrightness.
        int j = ColorUtils.withBrightness(i, (float) fragment.lightSeekBar.getProgress() / 100F);
        fragment.selectedColor = i;
        fragment.setWheelColor(j);
        if (fragment.isRemoteControl && flag) {
            fragment.sendColorWithBrightness(j);
        } else {
            fragment.sendColorBytes(j);
        }
    }

    @Override
    public final void onWhiteSelected(boolean flag) {
        // The value 0 marks white. The wheel shows 0, and brightness goes in the first argument of
        // the brightness senders with 0 in the second.
        fragment.selectedColor = 0;
        fragment.setWheelColor(0);
        float f = (float) fragment.lightSeekBar.getProgress() / 100F;
        if (fragment.isRemoteControl && flag) {
            fragment.sendBrightnessRgb(f, 0.0F);
        } else {
            fragment.sendBrightnessBytes(f, 0.0F);
        }
    }

    @Override
    public final void onCustomColorSelected(boolean flag) {
        // The value -1 marks custom. Special device types show a 0 wheel and receive brightness in
        // the second argument. Other types treat -1 (all ARGB bits set, opaque white) as an
        // ordinary colour and scale it.
        fragment.selectedColor = -1;
        float f = (float) fragment.lightSeekBar.getProgress() / 100F;
        if (LedDeviceInfo.isSpecialType(fragment.deviceType)) {
            fragment.setWheelColor(0);
            if (fragment.isRemoteControl && flag) {
                fragment.sendBrightnessRgb(0.0F, f);
            } else {
                fragment.sendBrightnessBytes(0.0F, f);
            }
        } else {
            int i = ColorUtils.withBrightness(-1, f);
            fragment.setWheelColor(i);
            if (fragment.isRemoteControl && flag) {
                fragment.sendColorWithBrightness(i);
            } else {
                fragment.sendColorBytes(i);
            }
        }
    }
}
