package com.Welrerio.LEDWifiMagicHome.View.Wheel;

/**
 * Called when the user has turned a WheelView to another item and let go.
 */
public interface WheelListener {
    void onWheelTurned();
}
