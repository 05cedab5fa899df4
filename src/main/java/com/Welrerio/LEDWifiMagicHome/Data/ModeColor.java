/*
 * One colour step of a custom mode: an int colour, its position index and the uniId of the mode
 * that owns it.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public final class ModeColor {
    int color;
    String modeUniId;
    String uniId;
    int index;

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }
}
