/*
 * Selects the custom dynamic mode on the mini brightness fragment and stores it as the current
 * mode. It then sends that mode with the seek-bar progress plus one as the speed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;

final class MiniBrightnessModeClickListener implements View.OnClickListener {
	final LEDCCT_MiniBrightnessDynamicsFragment owner;

	MiniBrightnessModeClickListener(LEDCCT_MiniBrightnessDynamicsFragment fragment) {
		this.owner = fragment;
	}

	public final void onClick(View view) {
		this.owner.mode = ModeManager.TYPE_CUSTOM;
		LEDCCT_MiniBrightnessDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
	}
}
