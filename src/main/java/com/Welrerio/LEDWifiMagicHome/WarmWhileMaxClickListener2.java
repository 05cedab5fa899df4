package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class WarmWhileMaxClickListener2 implements View.OnClickListener {
    final LEDWarmWhileFragment fragment;

    WarmWhileMaxClickListener2(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.brightnessWheel.setAngle(180);
        LEDWarmWhileFragment.access$3000(this.fragment, 1.0f);
        if (!this.fragment.isRemoteControl) {
            LEDWarmWhileFragment.access$3200(this.fragment, 1.0f);
        } else {
            LEDWarmWhileFragment.access$3300(this.fragment, 1.0f);
        }
    }
}
