/*
 * Recomputes the bulb fragment's labels from its brightness seek bar on every change and keeps the
 * stored warm/cool ratios. In local mode, user changes are sent at once. In remote mode the value
 * is sent only once, when the thumb is released.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class BulbSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LEDCCT_BulbFragment owner;

	BulbSeekBarListener(LEDCCT_BulbFragment fragment) {
		this.owner = fragment;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Reads the fragment's own seek bar rather than the progress argument, so a value of 80
		// gives 0.8.
		float brightness = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
		LEDCCT_BulbFragment.refreshLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
		if (fromUser && !this.owner.isRemoteControl) {
			LEDCCT_BulbFragment.sendWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (this.owner.isRemoteControl) {
			float brightness = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
			LEDCCT_BulbFragment.refreshLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
			LEDCCT_BulbFragment.sendWarmCoolToFirst(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
		}
	}
}
