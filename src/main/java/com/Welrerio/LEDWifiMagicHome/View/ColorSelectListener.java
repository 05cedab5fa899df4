package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Called with the number (1..12) of the segment picked on the fish-tank scene wheel.
 */
public interface ColorSelectListener {
    void onPickedValue(Integer value);
}
