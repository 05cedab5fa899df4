/*
 * Keeps the FunctionSelectorView speed label equal to the slider's progress on every change,
 * whether from the user or from code, and again when a drag ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class FunctionSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FunctionSelectorView owner;

    FunctionSpeedSeekListener(FunctionSelectorView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows raw progress, not the inverted value that getSpeed returns.
        owner.speedValueText.setText(String.valueOf(owner.speedBar.getProgress()));
    }

    public final void onStartTrackingTouch(SeekBar v) {
    }

    public final void onStopTrackingTouch(SeekBar v) {
        owner.speedBar.getProgress();
        owner.speedValueText.setText(String.valueOf(owner.speedBar.getProgress()));
        FunctionSelectorView view = owner;
        owner.wheelView.getCurrentItem();
    }
}
