package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class WarmWhileMinClickListener2 implements View.OnClickListener {
    final LEDWarmWhileFragment fragment;

    WarmWhileMinClickListener2(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.brightnessWheel.setAngle(0);
        LEDWarmWhileFragment.access$3000(this.fragment, 0.0f);
        if (!this.fragment.isRemoteControl) {
            LEDWarmWhileFragment.access$3200(this.fragment, 0.0f);
        } else {
            LEDWarmWhileFragment.access$3300(this.fragment, 0.0f);
        }
    }
}
