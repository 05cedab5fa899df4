/*
 * Cool-slider listener for CctPickerPopup. Drags and the final release both run onCoolSeekChanged,
 * which may lower the warm slider so the sum stays at most 100%.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class PickerCoolSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CctPickerPopup owner;
    
    PickerCoolSeekBarListener(CctPickerPopup cctPickerPopup) {
        this.owner = cctPickerPopup;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // When onWarmSeekChanged moves this bar with setProgress, fromUser is false, so the two
        // listeners do not call each other back and forth.
        if (fromUser) {
            CctPickerPopup.onCoolSeekChanged(this.owner);
        }
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CctPickerPopup.onCoolSeekChanged(this.owner);
    }
}
