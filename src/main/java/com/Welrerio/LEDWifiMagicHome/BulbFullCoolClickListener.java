/*
 * Sets a bulb fragment to full cool at full brightness. It sets the ratios, moves the dial to 180
 * and the seek bar to 100, refreshes the labels, and then sends either locally or through the
 * remote path.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class BulbFullCoolClickListener implements View.OnClickListener {
	final LEDCCT_BulbFragment owner;

	BulbFullCoolClickListener(LEDCCT_BulbFragment fragment) {
		this.owner = fragment;
	}

	public final void onClick(View view) {
		this.owner.warmRatio = 0.0f;
		this.owner.coolRatio = 1.0f;
		this.owner.brightnessWheel.setAngle(180);
		this.owner.brightnessSeekBar.setProgress(100);
		LEDCCT_BulbFragment.refreshLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, 1.0f);
		if (!this.owner.isRemoteControl) {
			LEDCCT_BulbFragment.sendWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, 1.0f);
		} else {
			LEDCCT_BulbFragment.sendWarmCoolToFirst(this.owner, this.owner.warmRatio, this.owner.coolRatio, 1.0f);
		}
	}
}
