/*
 * Two actions, primary and secondary, that ProfileShortcutPopup receives and passes to its base
 * popup.
 */
package com.Welrerio.LEDWifiMagicHome;

public interface ShortcutCallback {
    void onPrimaryAction();
    void onSecondaryAction();
}
