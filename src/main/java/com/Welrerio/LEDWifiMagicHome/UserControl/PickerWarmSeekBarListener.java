/*
 * Warm-slider listener for CctPickerPopup. Drags and the final release both run onWarmSeekChanged,
 * which may lower the cool slider so the sum stays at most 100%.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class PickerWarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CctPickerPopup owner;
    
    PickerWarmSeekBarListener(CctPickerPopup cctPickerPopup) {
        this.owner = cctPickerPopup;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // When onCoolSeekChanged moves this bar with setProgress, fromUser is false, so the two
        // listeners do not call each other back and forth.
        if (fromUser) {
            CctPickerPopup.onWarmSeekChanged(this.owner);
        }
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CctPickerPopup.onWarmSeekChanged(this.owner);
    }
}
