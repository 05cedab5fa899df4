/*
 * Handles the sun mode duration slider, which counts minutes and is never left at 0. It shows the
 * formatted length on each change and stores the value in the timer's red byte when the drag ends.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.all.util.Easing;

final class TimerEditSunModeDurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeDurationSeekListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zero is raised to 1, so the shortest duration is one minute.
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        // progress is in minutes, the formatter takes seconds
        this.activity.tvDuration.setText(Easing.formatDuration(seekBar.getProgress() * 60, this.activity.self));
        if (fromUser) {
            this.activity.updateTimeRange();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        // The cast to byte keeps only the low 8 bits of the progress value.
        this.activity.editItem.red = (byte) seekBar.getProgress();
    }
}
