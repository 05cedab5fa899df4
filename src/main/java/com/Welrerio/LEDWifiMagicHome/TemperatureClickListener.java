/*
 * Applies one of five saved color-temperature presets when its slot is tapped, mapping each slot
 * view's ID to a preset number from 1 to 5.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 色温预设按钮点击事件
 */
final class TemperatureClickListener implements View.OnClickListener {
    final FragmentCCTTemperatures fragment;

    TemperatureClickListener(FragmentCCTTemperatures fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Slot numbers match the long-click listener, so slot N applies what long-pressing slot N
        // saved.
        if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs1) {
            fragment.applyPreset(1);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs2) {
            fragment.applyPreset(2);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs3) {
            fragment.applyPreset(3);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs4) {
            fragment.applyPreset(4);
        } else if (v.getId() == R.id.fragment_cct_temperatures_layoutfish_cs5) {
            // Taps on any other view match no branch and apply nothing.
            fragment.applyPreset(5);
        }
    }
}
