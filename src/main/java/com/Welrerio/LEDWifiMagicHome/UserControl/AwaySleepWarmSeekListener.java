/*
 * Updates the AwaySleepPopup warm and cool labels as the warm slider moves. The popup has only
 * this one colour slider, so cool is shown as its complement.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class AwaySleepWarmSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AwaySleepPopup owner;
    
    AwaySleepWarmSeekListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.warmText.setText(new StringBuilder(String.valueOf(seekBar.getProgress())).append("%").toString());
        // E.g. progress 75 shows warm 75% and cool 25%.
        this.owner.coolText.setText(new StringBuilder(String.valueOf(100 - seekBar.getProgress())).append("%").toString());
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
