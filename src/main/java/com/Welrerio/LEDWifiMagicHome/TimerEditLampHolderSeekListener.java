/*
 * Tracks the lamp holder brightness slider, stores its value in the edited timer's red byte, and
 * shows that value as a percentage.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class TimerEditLampHolderSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderSeekListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user update the timer. Progress set from code is ignored.
        if (fromUser) {
            // Maps the 0 to 100 percent slider onto 0 to 255 and truncates the result, so 50 gives
            // 127.
            this.activity.editItem.red = (byte) ((int) ((this.activity.seekBarLight.getProgress() / 100.0f) * 255.0f));
            this.activity.tvLightValue.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.seekBarLight.getProgress()))).append("%").toString());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
