package com.Welrerio.LEDWifiMagicHome.View;

/**
 * Press-and-hold callbacks of LongPressImageButtom: onTouchDown at each repeat while held,
 * onTouchUp on release after a hold.
 */
public interface TouchCallback {
    void onTouchDown();

    void onTouchUp();
}
