package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Colour temperature slider callbacks with the position 0..1: onTemperatureChanged while the
 * finger moves, onTemperatureChangeEnd on release.
 */
public interface ColorTemperatureCallback {
    void onTemperatureChanged(float position);

    void onTemperatureChangeEnd(float position);
}
