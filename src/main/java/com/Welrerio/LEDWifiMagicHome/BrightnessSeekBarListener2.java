/*
 * Keeps a CCT brightness fragment's label in step with a seek bar and sends the level as a
 * fraction of 100. While the bar is dragged, only user changes are sent, and only in local mode.
 * In remote mode nothing goes out until the thumb is released, and then the value is sent once on
 * the remote path.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class BrightnessSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final LEDCCT_BrightnessFragment owner;

    BrightnessSeekBarListener2(LEDCCT_BrightnessFragment fragment) {
        this.owner = fragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.brightnessText.setText(new 
        		StringBuilder(String.valueOf(this.owner.getString(R.string.str_Brightness))).
        		append(":").append(progress).append("%").toString());
        // Progress set from code updates the label but sends nothing.
        if (fromUser) {
            // Progress is treated as a percent, so 45 becomes 0.45.
            float f = (1.0f * ((float) progress)) / 100.0f;
            if (!this.owner.isRemoteControl) {
                LEDCCT_BrightnessFragment.sendBrightness(this.owner, f);
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {}

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        float f = (1.0f * ((float) progress)) / 100.0f;
        this.owner.brightnessText.setText(new 
        		StringBuilder(String.valueOf(this.owner.getString(R.string.str_Brightness))).
        		append(":").append(progress).append("%").toString());
        // Release sends the final value in both modes, so local mode sends it again after the drag
        // updates.
        if (this.owner.isRemoteControl) {
            LEDCCT_BrightnessFragment.sendBrightnessToRemote(this.owner, f);
        } else {
            LEDCCT_BrightnessFragment.sendBrightness(this.owner, f);
        }
    }
}
