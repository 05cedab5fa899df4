/*
 * Drops the warm white fragment to zero brightness: it turns the dial to angle 0, refreshes the
 * view, and sends 0.0 directly, or as a preview when remote control is on.
 */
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
        this.fragment.updateBrightnessView(0.0f);
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendBrightness(0.0f);
        } else {
            this.fragment.sendPreviewBrightness(0.0f);
        }
    }
}
