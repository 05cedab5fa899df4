package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Colour wheel callbacks: onColorSelected while the finger moves, onColorConfirmed on release.
 */
public interface ColorSelectListener2 {
    void onColorSelected(Integer color);

    void onColorConfirmed(Integer color);
}
