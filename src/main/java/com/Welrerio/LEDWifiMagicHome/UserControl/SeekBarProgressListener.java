/*
 * Forwards the slider of a SeekBarAdjustableView to its listener as a fraction. Every progress
 * change goes to onValueChangedByUser with the fromUser flag, and the end of a drag goes to
 * onValueChanged.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBarAdjustableView owner;

    SeekBarProgressListener(SeekBarAdjustableView view) {
        owner = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner.listener != null)
            owner.listener.onValueChangedByUser(((float)owner.speedSeekBar.getProgress() / 100), fromUser);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.listener != null)
            owner.listener.onValueChanged(((float)owner.speedSeekBar.getProgress() / 100));
    }
}
