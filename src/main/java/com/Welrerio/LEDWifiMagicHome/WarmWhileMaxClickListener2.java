/*
 * Jumps the warm white fragment to full brightness: it turns the dial to angle 180, refreshes the
 * view, and sends 1.0 directly, or as a preview when remote control is on.
 */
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
        this.fragment.updateBrightnessView(1.0f);
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendBrightness(1.0f);
        } else {
            this.fragment.sendPreviewBrightness(1.0f);
        }
    }
}
