/*
 * Drives the cool/warm fragment to its lowest level when the black button is clicked. It moves the
 * wheel to angle 0 and always sends brightness 0.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class BlackButtonClickListener implements View.OnClickListener {
    final LEDCoolWhileFragment fragment;
    BlackButtonClickListener(LEDCoolWhileFragment f) { fragment = f; }
    public final void onClick(View view) {
        fragment.colorWheel.setAngle(0);
        LEDCoolWhileFragment.sendBrightness(fragment, 0.0F);
        // Local control only updates the preview, while remote control also sends the value to the
        // remote service. Angle 0 matches the wheel listener's 0.0 mapping.
        if (!fragment.isRemoteControl) {
            LEDCoolWhileFragment.previewBrightness(fragment, 0.0F);
        } else {
            LEDCoolWhileFragment.sendRemoteBrightness(fragment, 0.0F);
        }
    }
}
