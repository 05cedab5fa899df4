/*
 * Turns a dial angle into a warm/cool split for a bulb fragment and stores both ratios on the
 * fragment. It then refreshes the fragment's labels, using the brightness from its seek bar, and
 * sends the result. Local mode sends on every angle change. Remote mode waits until the dial is
 * released and sends through sendWarmCoolToFirst.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.DialListener;

final class BulbDialListener implements DialListener {
	final LEDCCT_BulbFragment owner;

	BulbDialListener(LEDCCT_BulbFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onAngleChanged(int deg) {
		// The dial angle folds back after 180 degrees, so 180 is full cool
		float ratio;
		// Angles past 180 count back down, so 270 gives (180 - 90) / 180 = 0.5 cool, the same as
		// 90 degrees, and 360 gives 0, which is full warm.
		if (deg > 180) {
			ratio = ((float) (180 - (deg - 180))) / 180.0f;
		} else {
			ratio = ((float) deg) / 180.0f;
		}
		// Warm and cool always sum to 1 here.
		this.owner.warmRatio = 1.0f - ratio;
		this.owner.coolRatio = ratio;
		float brightness = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
		LEDCCT_BulbFragment.refreshLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
		if (!this.owner.isRemoteControl) {
			LEDCCT_BulbFragment.sendWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
		}
	}

	@Override
	public final void onAngleReleased(int deg) {
		// Local mode sends nothing on release because onAngleChanged has already sent each value.
		if (this.owner.isRemoteControl) {
			float ratio;
			if (deg > 180) {
				ratio = ((float) (180 - (deg - 180))) / 180.0f;
			} else {
				ratio = ((float) deg) / 180.0f;
			}
			this.owner.warmRatio = 1.0f - ratio;
			this.owner.coolRatio = ratio;
			float brightness = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
			LEDCCT_BulbFragment.refreshLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
			LEDCCT_BulbFragment.sendWarmCoolToFirst(this.owner, this.owner.warmRatio, this.owner.coolRatio, brightness);
		}
	}
}
