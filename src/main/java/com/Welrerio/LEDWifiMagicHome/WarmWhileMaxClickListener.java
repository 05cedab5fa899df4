/*
 * Sets the flux fragment to full brightness: it stores 1.0, turns the dial to 180 (where the fold
 * gives full brightness), refreshes the view, and sends directly, or as a preview in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class WarmWhileMaxClickListener implements View.OnClickListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhileMaxClickListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Stored first, so a later long press on a preset saves 100.
        this.fragment.currentBrightness = 1.0f;
        this.fragment.brightnessWheel.setAngle(180);
        this.fragment.updateBrightnessView(1.0f);
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendBrightness(1.0f);
        } else {
            this.fragment.sendPreviewBrightness(1.0f);
        }
    }
}
