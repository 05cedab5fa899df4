package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.DialListener;

final class WarmSliderListener implements DialListener {
    final LEDWarmWhileFragment fragment;

    WarmSliderListener(LEDWarmWhileFragment fragment) {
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
        LEDWarmWhileFragment.access$3000(this.fragment, percentage);
        if (!this.fragment.isRemoteControl) {
            LEDWarmWhileFragment.access$3200(this.fragment, percentage);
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
            LEDWarmWhileFragment.access$3000(this.fragment, percentage);
            LEDWarmWhileFragment.access$3300(this.fragment, percentage);
        }
    }
}
