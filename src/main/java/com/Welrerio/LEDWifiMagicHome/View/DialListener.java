package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Dial callbacks with the angle in degrees (0..359, clockwise from the top): onAngleChanged while
 * the finger moves, onAngleReleased on release.
 */
public interface DialListener {
    void onAngleChanged(int degree);

    void onAngleReleased(int degree);
}
