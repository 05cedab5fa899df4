/*
 * Handles the end-brightness slider of a sun mode timer and mirrors the start slider listener.
 * Each change shows the value as a percentage of 255 and pushes the start slider to keep the gap,
 * in the direction set by sunMode. User drags also recompute the time range. The value reaches the
 * timer's blue byte only when the drag ends.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class TimerEditSunModeTemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeTemperatureSeekListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int startProgress, boolean fromUser) {
        // This is integer percent, so progress 255 shows 100% and 13 shows 5%.
        this.activity.tvEndLight.setText(new StringBuilder(String.valueOf(String.valueOf((seekBar.getProgress() * 100) / 255))).append("%").toString());
        startProgress = this.activity.seekBarStartLight.getProgress();
        // keep start and end brightness at least 13 steps apart
        if (this.activity.self.sunMode == 0) {
            if (seekBar.getProgress() < 13) {
                seekBar.setProgress(13);
            }
            if (seekBar.getProgress() - startProgress < 13) {
                this.activity.seekBarStartLight.setProgress(seekBar.getProgress() - 13);
            }
        } else {
            // Otherwise start stays above end, so end is capped at 242 and start can reach 255.
            if (seekBar.getProgress() > 242) {
                seekBar.setProgress(242);
            }
            if (startProgress - seekBar.getProgress() < 13) {
                this.activity.seekBarStartLight.setProgress(seekBar.getProgress() + 13);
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
        // Saved to blue (end level) only when the drag ends, so intermediate positions are not
        // stored.
        this.activity.editItem.blue = (byte) seekBar.getProgress();
    }
}
