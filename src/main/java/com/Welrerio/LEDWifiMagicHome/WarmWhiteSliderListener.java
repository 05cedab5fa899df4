package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.DialListener;

final class WarmWhiteSliderListener implements DialListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhiteSliderListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSliderChanged(int newValue) {
        float percentage;
        if (newValue > 180) {
            percentage = ((float) (180 - (newValue - 180))) / 180.0f;
        } else {
            percentage = ((float) newValue) / 180.0f;
        }
        this.fragment.currentBrightness = percentage;
        LEDWarmWhileFluxFragment.access$3500(this.fragment, this.fragment.currentBrightness);
        if (!this.fragment.isRemoteControl) {
            LEDWarmWhileFluxFragment.access$3600(this.fragment, this.fragment.currentBrightness);
        }
    }

    @Override
    public final void onSliderDragged(int newValue) {
        if (this.fragment.isRemoteControl) {
            float percentage;
            if (newValue > 180) {
                percentage = ((float) (180 - (newValue - 180))) / 180.0f;
            } else {
                percentage = ((float) newValue) / 180.0f;
            }
            LEDWarmWhileFluxFragment.access$3500(this.fragment, percentage);
            this.fragment.sendPreviewBrightness(percentage);
        }
    }
}
