/*
 * Edits one slot's colour: changes are previewed on the strip, and only a confirmed colour is
 * stored in the mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.UserControl.ColorEditPopup;

/**
 * Colour edit popup for the selected slot of the custom mode editor.
 */
final class CustomEditColorPopup extends ColorEditPopup {
    final CustomEditModeActivity activity;
    final int slot;

    CustomEditColorPopup(CustomEditModeActivity activity, int color) {
        super(activity, color);
        this.activity = activity;
        // The slot is fixed when the popup opens, so later taps on the strip cannot redirect this
        // popup's result.
        this.slot = activity.selectedSlot;
    }

    @Override
    public final void applyColor(int r, int g, int b) {
        activity.setSlotColor(slot, Color.rgb(r, g, b));
    }

    @Override
    public final void onColorChanged(int r, int g, int b) {
        // Preview only; the mode's colour item is left unchanged.
        activity.colorView.setColor(slot, Color.rgb(r, g, b));
    }
}
