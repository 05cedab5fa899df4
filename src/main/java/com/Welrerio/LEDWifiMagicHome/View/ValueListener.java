package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Called with the value a dialog reports.
 */
public interface ValueListener {
    void onValueChanged(Integer value);
}
