/*
 * Shows the speed, which is progress plus one, after a localized prefix on every change. It sends
 * the fragment's current mode with that speed only when the thumb is released.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class MiniCctSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LEDCCT_MiniCCTDynamicsFragment owner;

	MiniCctSpeedSeekBarListener(LEDCCT_MiniCCTDynamicsFragment fragment) {
		this.owner = fragment;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.owner.speedText.setText(new 
				StringBuilder(String.valueOf(this.owner.self.getActivity().getString(R.string.txt_speed))).append(progress + 1).toString());
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		this.owner.speedText.setText(new 
				StringBuilder(String.valueOf(this.owner.self.getActivity().getString(R.string.txt_speed))).append(seekBar.getProgress() + 1).toString());
		// The stored mode is sent unchanged, so only the speed differs from the last mode command.
		LEDCCT_MiniCCTDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, seekBar.getProgress() + 1);
	}
}
