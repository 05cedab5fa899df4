package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.ModeSelectListener;

import smb.android.color.ColorUtils;

/**
 * Mode picks for the Ryan fragment. Each one records selectedColor so the brightness bar can
 * rescale it: a color, 0 for white, or -1 for custom.
 */
final class RyanFragmentModeListener implements ModeSelectListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentModeListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final void onModeSelected(int i, boolean flag) {
        // The color is scaled by progress/100, so progress 50 gives 0.5.
        int j = ColorUtils.withBrightness(i, (float) fragment.lightSeekBar.getProgress() / 100F);
        fragment.selectedColor = i;
        LEDRGBRyanFragment.setWheelColor(fragment, j);
        // The remote path needs both isRemoteControl and flag. Otherwise the local byte path
        // sends, even in remote mode.
        if (fragment.isRemoteControl && flag) {
            fragment.sendColorWithBrightness(j);
        } else {
            LEDRGBRyanFragment.sendColorBytes(fragment, j);
        }
    }

    @Override
    public final void onWhiteSelected(boolean flag) {
        fragment.selectedColor = 0;
        LEDRGBRyanFragment.setWheelColor(fragment, 0);
        float f = (float) fragment.lightSeekBar.getProgress() / 100F;
        if (fragment.isRemoteControl && flag) {
            LEDRGBRyanFragment.sendBrightnessRgb(fragment, f, 0.0F);
        } else {
            LEDRGBRyanFragment.sendBrightnessBytes(fragment, f, 0.0F);
        }
    }

    @Override
    public final void onCustomColorSelected(boolean flag) {
        fragment.selectedColor = -1;
        float f = (float) fragment.lightSeekBar.getProgress() / 100F;
        // Special device types show a black wheel and send the factor as the second value. Others
        // send white (-1) scaled by it.
        if (LedDeviceInfo.isSpecialType(fragment.deviceType)) {
            LEDRGBRyanFragment.setWheelColor(fragment, 0);
            if (fragment.isRemoteControl && flag) {
                LEDRGBRyanFragment.sendBrightnessRgb(fragment, 0.0F, f);
            } else {
                LEDRGBRyanFragment.sendBrightnessBytes(fragment, 0.0F, f);
            }
        } else {
            int i = ColorUtils.withBrightness(-1, f);
            LEDRGBRyanFragment.setWheelColor(fragment, i);
            if (fragment.isRemoteControl && flag) {
                fragment.sendColorWithBrightness(i);
            } else {
                LEDRGBRyanFragment.sendColorBytes(fragment, i);
            }
        }
    }
}
