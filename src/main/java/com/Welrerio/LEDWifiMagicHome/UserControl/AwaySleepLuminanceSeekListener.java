/*
 * Keeps the AwaySleepPopup luminance label in step with its slider, showing the progress as a
 * percentage such as "40%".
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class AwaySleepLuminanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AwaySleepPopup owner;
    
    AwaySleepLuminanceSeekListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This ignores fromUser, so constructor setProgress calls that change the value also
        // refresh the label.
        this.owner.luminanceText.setText(new StringBuilder(String.valueOf(seekBar.getProgress())).append("%").toString());
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
