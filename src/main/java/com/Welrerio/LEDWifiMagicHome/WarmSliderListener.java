/*
 * Maps a dial angle to a brightness fraction for the warm white fragment. While the dial turns it
 * updates the view and sends the value directly unless remote control is on; in remote mode only
 * the release sends, as a preview.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.DialListener;

final class WarmSliderListener implements DialListener {
    final LEDWarmWhileFragment fragment;

    WarmSliderListener(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAngleChanged(int newValue) {
        float percentage;
        // The angle folds around 180: 0 gives 0, 90 gives 0.5, 180 gives 1, 270 gives 0.5 and 360
        // gives 0.
        if (newValue > 180) {
            percentage = ((float) (180 - (newValue - 180))) / 180.0f;
        } else {
            percentage = ((float) newValue) / 180.0f;
        }
        this.fragment.updateBrightnessView(percentage);
        // In remote mode nothing is sent while turning; onAngleReleased sends instead.
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendBrightness(percentage);
        }
    }

    @Override
    public final void onAngleReleased(int newValue) {
        if (this.fragment.isRemoteControl) {
            float percentage;
            if (newValue > 180) {
                percentage = ((float) (180 - (newValue - 180))) / 180.0f;
            } else {
                percentage = ((float) newValue) / 180.0f;
            }
            this.fragment.updateBrightnessView(percentage);
            this.fragment.sendPreviewBrightness(percentage);
        }
    }
}
