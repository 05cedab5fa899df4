/*
 * Turns seek bar moves on a brightness screen into brightness commands and a percentage label on
 * the owning activity. Live drags and the final release both send the value, so the last position
 * is sent once more when the finger lifts.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class BrightnessSeekBarListener3 implements SeekBar.OnSeekBarChangeListener {
    final CtrlLEDBrightnessActivity activity;

    BrightnessSeekBarListener3(CtrlLEDBrightnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is divided by 100 to give a fraction, e.g. 40 becomes 0.4f, which assumes a bar
        // running from 0 to 100.
        int percent = seekBar.getProgress();
        CtrlLEDBrightnessActivity.sendBrightness(this.activity, ((float) percent) / 100.0f);
        this.activity.brightnessLabel.setText(String.valueOf(this.activity.getString(R.string.str_Brightness)) + ":" + percent + "%");
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags send; progress set from code is ignored, so restoring a saved value
        // sends no command.
        if (fromUser) {
            CtrlLEDBrightnessActivity.sendBrightness(this.activity, ((float) progress) / 100.0f);
            this.activity.brightnessLabel.setText(String.valueOf(this.activity.getString(R.string.str_Brightness)) + ":" + progress + "%");
        }
    }
}
