package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Callbacks of the wheel with white and custom zones. last is true on release.
 */
public interface ModeSelectListener {
    void onModeSelected(int color, boolean last);

    void onWhiteSelected(boolean last);

    void onCustomColorSelected(boolean last);
}
