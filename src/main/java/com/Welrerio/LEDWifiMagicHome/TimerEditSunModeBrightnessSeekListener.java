/*
 * Handles the start-brightness slider of a sun mode timer. Each change shows the value as a
 * percentage of 255 and pushes the end slider to keep the gap, in the direction set by sunMode.
 * User drags also recompute the time range. The value reaches the timer's green byte only when the
 * drag ends.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class TimerEditSunModeBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeBrightnessSeekListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int endProgress, boolean fromUser) {
        // This is integer percent, so progress 128 shows 50%.
        this.activity.tvStartLight.setText(new StringBuilder(String.valueOf(String.valueOf((seekBar.getProgress() * 100) / 255))).append("%").toString());
        endProgress = this.activity.seekBarEndLight.getProgress();
        // keep start and end brightness at least 13 steps apart
        if (this.activity.self.sunMode == 0) {
            if (seekBar.getProgress() > 242) {
                seekBar.setProgress(242);
            }
            if (endProgress - seekBar.getProgress() < 13) {
                this.activity.seekBarEndLight.setProgress(seekBar.getProgress() + 13);
            }
        } else {
            // Otherwise end stays below start, so start is at least 13 and end can reach 0.
            if (seekBar.getProgress() < 13) {
                seekBar.setProgress(13);
            }
            if (seekBar.getProgress() - endProgress < 13) {
                this.activity.seekBarEndLight.setProgress(seekBar.getProgress() - 13);
            }
        }
        if (fromUser) {
            this.activity.updateTimeRange();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Saved to green (start level) only when the drag ends, so intermediate positions are not
        // stored.
        this.activity.editItem.green = (byte) seekBar.getProgress();
    }
}
