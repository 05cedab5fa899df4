/*
 * Shows the speed, which is seek-bar progress plus one, after a localized prefix while the thumb
 * moves. It sends the fragment's current mode with that speed only on release, so one drag
 * produces one command.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class MiniBrightnessSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LEDCCT_MiniBrightnessDynamicsFragment owner;

    MiniBrightnessSpeedSeekBarListener(LEDCCT_MiniBrightnessDynamicsFragment fragment) {
        this.owner = fragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label reads the bar's progress on every change, including changes made from code.
        this.owner.speedText.setText(new StringBuilder(String.valueOf(this.owner.self.getActivity().
                getString(R.string.txt_speed))).append(seekBar.getProgress() + 1).toString());
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {}

    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.speedText.setText(new StringBuilder(String.valueOf(this.owner.self.getActivity().
                getString(R.string.txt_speed))).append(seekBar.getProgress() + 1).toString());
        // Reuses whatever mode was last stored on the fragment, so the speed applies to the mode
        // chosen most recently.
        LEDCCT_MiniBrightnessDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, seekBar.getProgress() +
                1);
    }
}
