/*
 * Maps a dial angle to brightness for the flux fragment and also keeps each live value in
 * currentBrightness, which the preset long press reads. While turning, it sends directly unless
 * remote control is on; in remote mode only the release sends, as a preview.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.DialListener;

final class WarmWhiteSliderListener implements DialListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhiteSliderListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAngleChanged(int newValue) {
        float percentage;
        // The angle folds around 180: 90 gives 0.5, 180 gives 1, and 270 gives 0.5 again.
        if (newValue > 180) {
            percentage = ((float) (180 - (newValue - 180))) / 180.0f;
        } else {
            percentage = ((float) newValue) / 180.0f;
        }
        // currentBrightness is updated only while turning; the remote-mode release refreshes the
        // view and previews but leaves the stored value as it was.
        this.fragment.currentBrightness = percentage;
        this.fragment.updateBrightnessView(this.fragment.currentBrightness);
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendBrightness(this.fragment.currentBrightness);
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
