/*
 * Correction slider for the record fragment. Each progress change is pushed live to the record
 * helper, and the value is saved to preferences only when the user releases the slider.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class RecordSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRecordFragment fragment;

    RecordSeekBarListener(LEDRecordFragment t) {
        fragment = t;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // recordHelper stays null until the service connection binds, so earlier moves are
        // skipped. RecordServiceConnection reads the slider itself once it binds.
        if (fragment.recordHelper != null) {
            fragment.recordHelper.setProgress(i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        // The value is saved once per gesture on release, not on every drag step.
        AppPrefs.getInstance().setMacphoneCorrection(seekbar.getProgress());
    }
}
