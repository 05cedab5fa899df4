package com.Welrerio.LEDWifiMagicHome;

import android.widget.CompoundButton;

final class DynamicsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LEDCCT_MiniCCTDynamicsFragment fragment;
    DynamicsCheckedListener(LEDCCT_MiniCCTDynamicsFragment f) { fragment = f; }
    /**
     * Forwards every checked change, on or off, to the fragment's power button highlight.
     */
    public final void onCheckedChanged(CompoundButton view, boolean z) {
        LEDCCT_MiniCCTDynamicsFragment.highlightPowerButton(fragment, z);
    }
}
