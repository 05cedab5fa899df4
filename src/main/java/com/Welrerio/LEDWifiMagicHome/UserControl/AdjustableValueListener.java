/*
 * Receives tracking start, tracking stop and value-change events, each carrying a float value.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

public interface AdjustableValueListener {
    void onTrackingStart(float value);
    void onTrackingStop(float value);
    void onValueChanged(float value);
    void onValueChangedByUser(float value, boolean fromUser);
}
