package com.Welrerio.LEDWifiMagicHome;

import android.widget.CompoundButton;

final class DynamicsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LEDCCT_MiniCCTDynamicsFragment fragment;
    DynamicsCheckedListener(LEDCCT_MiniCCTDynamicsFragment f) { fragment = f; }
    /**
     * The pause toggle: sends every checked change, on or off, as a pause frame and forwards it to
     * the fragment's power button highlight.
     */
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        LEDCCT_MiniCCTDynamicsFragment.sendPause(fragment, isChecked);
        LEDCCT_MiniCCTDynamicsFragment.refreshPowerButtons(fragment, isChecked);
    }
}
