/*
 * Applies the fragment's brightness seek bar to the current warm/cool ratios. It updates the
 * numeric label and value labels, then sends the result. In local mode, user changes are sent
 * immediately. In remote mode the value is committed once, when the thumb is released.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class CctSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDCCT_ALLFragment owner;

    CctSeekBarListener(LEDCCT_ALLFragment fragment) {
        this.owner = fragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float f = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
        // Changes made from code are ignored completely, including the numeric label.
        if (fromUser) {
            // The label shows the raw progress number with no percent sign.
            this.owner.lightValue.setText(String.valueOf(this.owner.brightnessSeekBar.getProgress()));
            LEDCCT_ALLFragment.showValueLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
            if (!this.owner.isRemoteControl) {
                LEDCCT_ALLFragment.sendWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.owner.isRemoteControl) {
            float f = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
            this.owner.lightValue.setText(String.valueOf(this.owner.brightnessSeekBar.getProgress()));
            LEDCCT_ALLFragment.showValueLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
            LEDCCT_ALLFragment.commitWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
        }
    }
}
