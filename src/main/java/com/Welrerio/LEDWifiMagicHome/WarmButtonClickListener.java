/*
 * Drives the cool/warm fragment to full level when the warm button is clicked. It moves the wheel
 * to 180 degrees and always sends brightness 1.0.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class WarmButtonClickListener implements View.OnClickListener {
    final LEDCoolWhileFragment fragment;
    WarmButtonClickListener(LEDCoolWhileFragment f) { fragment = f; }
    public final void onClick(View view) {
        fragment.colorWheel.setAngle(180);
        LEDCoolWhileFragment.sendBrightness(fragment, 1.0F);
        // 180 degrees is the wheel's peak, 1.0. Local control only updates the preview, while
        // remote control also sends the value remotely.
        if (!fragment.isRemoteControl) {
            LEDCoolWhileFragment.previewBrightness(fragment, 1.0F);
        } else {
            LEDCoolWhileFragment.sendRemoteBrightness(fragment, 1.0F);
        }
    }
}
