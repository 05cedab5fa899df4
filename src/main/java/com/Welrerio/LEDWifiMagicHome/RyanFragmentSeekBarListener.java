/*
 * Brightness slider for the Ryan RGB fragment. Both callbacks branch on selectedColor (0 white, -1
 * custom, anything else a stored colour) to rebuild the wheel preview and the output from
 * progress/100. During a drag, bytes are sent only for user moves in direct mode. On release, the
 * remote senders are used only in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import smb.android.color.ColorUtils;

final class RyanFragmentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentSeekBarListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        float f;
        // Progress maps to a 0–1 factor with a floor of 0.01, so the level sent during a drag is
        // never 0. For example, progress 0 gives 0.01 and progress 75 gives 0.75.
        f = (1.0F * (float) i) / 100F;
        if (f < 0.01F) {
            f = 0.01F;
        }
        // The label shows raw progress, so it can read 0 while 0.01 is sent.
        fragment.lightValueText.setText(String.valueOf(i));
        if (fragment.selectedColor != 0) {
            if (fragment.selectedColor == -1) {
                int k = ColorUtils.withBrightness(-1, f);
                // Special device types take the custom level as the second brightness argument,
                // with a 0 wheel colour.
                if (LedDeviceInfo.isSpecialType(fragment.deviceType)) {
                    fragment.setWheelColor(0);
                    // fromUser is false for programmatic setProgress calls, including the one in
                    // onStopTrackingTouch. Those calls refresh the preview without sending.
                    if (flag) {
                        if (!fragment.isRemoteControl) {
                            fragment.sendBrightnessBytes(0.0F, f);
                        }
                    }
                } else {
                    fragment.setWheelColor(k);
                    if (flag) {
                        if (!fragment.isRemoteControl) {
                            fragment.sendColorBytes(k);
                        }
                    }
                }
            } else {
                int l = ColorUtils.withBrightness(fragment.selectedColor, f);
                fragment.setWheelColor(l);
                if (flag) {
                    if (!fragment.isRemoteControl) {
                        fragment.sendColorBytes(l);
                    }
                }
            }
        } else {
            // In white mode the wheel shows black, and brightness is sent as the first argument.
            fragment.setWheelColor(Color.rgb(0, 0, 0));
            if (flag) {
                if (!fragment.isRemoteControl) {
                    fragment.sendBrightnessBytes(f, 0.0F);
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        // A release at 0 is raised to 1. That setProgress re-enters onProgressChanged with
        // fromUser false, so the re-entry only updates the preview.
        if (seekbar.getProgress() == 0) {
            fragment.lightSeekBar.setProgress(1);
        }
        // Progress is read again after the raise, so a release at 0 gives 0.01 here, the same as
        // the drag floor.
        float f = (1.0F * (float) seekbar.getProgress()) / 100F;
        fragment.lightValueText.setText(String.valueOf(seekbar.getProgress()));
        if (fragment.selectedColor != 0) {
            if (fragment.selectedColor == -1) {
                int i = ColorUtils.withBrightness(-1, f);
                if (LedDeviceInfo.isSpecialType(fragment.deviceType)) {
                    fragment.setWheelColor(0);
                    // Remote mode sends once per gesture, on release; direct mode already sent
                    // during the drag.
                    if (fragment.isRemoteControl) {
                        fragment.sendBrightnessRgb(0.0F, f);
                    }
                } else {
                    fragment.setWheelColor(i);
                    if (fragment.isRemoteControl) {
                        fragment.sendColorWithBrightness(i);
                    }
                }
            } else {
                int j = ColorUtils.withBrightness(fragment.selectedColor, f);
                fragment.setWheelColor(j);
                if (fragment.isRemoteControl) {
                    fragment.sendColorWithBrightness(j);
                }
            }
        } else {
            fragment.setWheelColor(Color.rgb(0, 0, 0));
            if (fragment.isRemoteControl) {
                fragment.sendBrightnessRgb(f, 0.0F);
            }
        }
    }
}
