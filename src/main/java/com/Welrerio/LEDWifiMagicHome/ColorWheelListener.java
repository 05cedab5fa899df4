/*
 * Maps the dial angle to a brightness level for the cool/warm fragment. Local control previews and
 * sends while dragging, while remote control sends only on release.
 */
package com.Welrerio.LEDWifiMagicHome;

final class ColorWheelListener implements com.Welrerio.LEDWifiMagicHome.View.DialListener {
    final LEDCoolWhileFragment fragment;
    ColorWheelListener(LEDCoolWhileFragment f) { fragment = f; }
    public final void onAngleChanged(int degree) {
        // 0..180 degrees rise from 0 to 1, 180..360 fall back to 0
        float brightness;
        if (degree > 180) {
            // Example: 270 degrees gives (180 - 90) / 180 = 0.5, the same as 90 degrees. 360 gives
            // 0.
            brightness = (float) (180 - (degree - 180)) / 180.0F;
        } else {
            brightness = (float) degree / 180.0F;
        }
        LEDCoolWhileFragment.previewBrightness(fragment, brightness);
        if (!fragment.isRemoteControl) {
            LEDCoolWhileFragment.sendBrightness(fragment, brightness);
        }
    }
    public final void onAngleReleased(int degree) {
        if (fragment.isRemoteControl) {
            float brightness;
            if (degree > 180) {
                brightness = (float) (180 - (degree - 180)) / 180.0F;
            } else {
                brightness = (float) degree / 180.0F;
            }
            LEDCoolWhileFragment.sendBrightness(fragment, brightness);
            // On release in remote mode, both sendBrightness and sendRemoteBrightness receive the
            // value, but previewBrightness is not called.
            LEDCoolWhileFragment.sendRemoteBrightness(fragment, brightness);
        }
    }
}
