/*
 * Drives the cool channel of the shortcut copy fragment from a seek bar. It pairs this bar's
 * progress with the warm bar's, shows cool as a percent and sends both as fractions. In local mode
 * this runs on every change, whether from the user or from code. Release sends again in both
 * modes, and that is the only send in remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class ShortcutCoolSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDCCT_ALLShortcutFragmentCopy owner;

    ShortcutCoolSeekBarListener(LEDCCT_ALLShortcutFragmentCopy fragment) {
        this.owner = fragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!this.owner.isRemoteControl) {
            int warm = this.owner.warmSeekBar.getProgress();
            int cool = seekBar.getProgress();
            this.owner.coldText.setText(new StringBuilder(String.valueOf(this.owner.self.getActivity().
                    getString(R.string.TIMER_CoolLight))).append(":").append(cool).append("%").toString());
            // Progress is treated as a percent, so warm 30 and cool 70 are sent as 0.3 and 0.7.
            LEDCCT_ALLShortcutFragmentCopy.sendCctValues(this.owner, (((float) warm) * 1.0f) / 100.0f,
                    (((float) cool) * 1.0f) / 100.0f);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * This runs in both modes, so local mode sends the final value a second time.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int warm = this.owner.warmSeekBar.getProgress();
        int cool = seekBar.getProgress();
        this.owner.coldText.setText(new StringBuilder(String.valueOf(this.owner.self.getActivity().
                getString(R.string.TIMER_CoolLight))).append(":").append(cool).append("%").toString());
        LEDCCT_ALLShortcutFragmentCopy.sendCctValues(this.owner, (((float) warm) * 1.0f) / 100.0f,
                (((float) cool) * 1.0f) / 100.0f);
    }
}
