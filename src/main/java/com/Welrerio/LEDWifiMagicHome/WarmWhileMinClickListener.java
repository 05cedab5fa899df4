/*
 * Sets the flux fragment to zero brightness: it stores 0.0, turns the dial to angle 0, refreshes
 * the view, and sends directly, or as a preview in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class WarmWhileMinClickListener implements View.OnClickListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhileMinClickListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Stored first, so a later long press on a preset saves 0.
        this.fragment.currentBrightness = 0.0f;
        this.fragment.brightnessWheel.setAngle(0);
        this.fragment.updateBrightnessView(0.0f);
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendBrightness(0.0f);
        } else {
            this.fragment.sendPreviewBrightness(0.0f);
        }
    }
}
