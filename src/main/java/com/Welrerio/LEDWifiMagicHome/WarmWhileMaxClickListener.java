package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class WarmWhileMaxClickListener implements View.OnClickListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhileMaxClickListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.currentBrightness = 1.0f;
        this.fragment.brightnessWheel.setAngle(180);
        LEDWarmWhileFluxFragment.access$3500(this.fragment, 1.0f);
        if (!this.fragment.isRemoteControl) {
            LEDWarmWhileFluxFragment.access$3600(this.fragment, 1.0f);
        } else {
            this.fragment.sendPreviewBrightness(1.0f);
        }
    }
}
