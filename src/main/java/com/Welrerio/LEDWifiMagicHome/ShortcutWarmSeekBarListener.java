/*
 * Drives the warm channel of the shortcut copy fragment from a seek bar. It pairs this bar's
 * progress with the cool bar's, shows warm as a percent and sends both as fractions. In local mode
 * this runs on every change. Release sends again in both modes, and that is the only send in
 * remote mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class ShortcutWarmSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDCCT_ALLShortcutFragmentCopy owner;

    ShortcutWarmSeekBarListener(LEDCCT_ALLShortcutFragmentCopy fragment) {
        this.owner = fragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!this.owner.isRemoteControl) {
            int warm = seekBar.getProgress();
            int cool = this.owner.coldSeekBar.getProgress();
            this.owner.warmText.setText(new StringBuilder(String.valueOf(this.owner.self.getActivity().
                    getString(R.string.TIMER_WarmLight))).append(":").append(warm).append("%").toString());
            // Progress is treated as a percent, so warm 40 and cool 60 are sent as 0.4 and 0.6.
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
        int warm = seekBar.getProgress();
        int cool = this.owner.coldSeekBar.getProgress();
        this.owner.warmText.setText(new StringBuilder(String.valueOf(this.owner.self.getActivity().
                getString(R.string.TIMER_WarmLight))).append(":").append(warm).append("%").toString());
        LEDCCT_ALLShortcutFragmentCopy.sendCctValues(this.owner, (((float) warm) * 1.0f) / 100.0f,
                (((float) cool) * 1.0f) / 100.0f);
    }
}
