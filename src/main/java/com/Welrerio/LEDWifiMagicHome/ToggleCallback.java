/*
 * Declares a single no-argument callback that ToggleCallbackListener runs when its boolean result
 * arrives.
 */
package com.Welrerio.LEDWifiMagicHome;

public interface ToggleCallback {
    void onToggle();
}
