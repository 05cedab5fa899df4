package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Kelvin slider callbacks: onTemperatureChanged while the finger moves, onTemperatureSelected on
 * release.
 */
public interface ColorTemperatureListener {
    void onTemperatureChanged(int kelvin);

    void onTemperatureSelected(int kelvin);
}
