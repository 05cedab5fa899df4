package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Called when the user acts on a view.
 */
public interface OnActionListener {
    void onAction();
}
