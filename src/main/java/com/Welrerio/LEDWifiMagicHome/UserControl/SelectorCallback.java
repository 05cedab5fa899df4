/*
 * Callback for selection changes, selection and dismissal events.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

public interface SelectorCallback {
    void onSelectedChanged(boolean selected);
    void onSelected();
    void onDismiss();
}
