/*
 * Saves the current settings into one of five preset slots on a long press, mapping each slot
 * view's ID to a preset number from 1 to 5.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 色温预设按钮长按事件
 */
final class TemperatureLongClickListener implements View.OnLongClickListener {
    final FragmentCCTTemperatures fragment;

    TemperatureLongClickListener(FragmentCCTTemperatures fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs1) {
            // Along with the slot number, the fragment gets that slot's own image and text views.
            fragment.savePreset(1, fragment.ivFish1, fragment.tvFish1);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs2) {
            fragment.savePreset(2, fragment.ivFish2, fragment.tvFish2);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs3) {
            fragment.savePreset(3, fragment.ivFish3, fragment.tvFish3);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs4) {
            fragment.savePreset(4, fragment.ivFish4, fragment.tvFish4);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs5) {
            fragment.savePreset(5, fragment.ivFish5, fragment.tvFish5);
        }

        // Returning true for every view consumes the long press, so no ordinary click follows it
        // and no preset is applied right after saving.
        return true;
    }
}
