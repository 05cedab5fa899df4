/*
 * Handles clicks from the mini CCT dynamics fragment's buttons, choosing the action by view id.
 * Four buttons each pick a mode number, store it on the fragment and send it with the speed, which
 * is progress plus one. The on and off buttons send power and refresh the power buttons. Clicks
 * from any other view do nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MiniCctModeClickListener implements View.OnClickListener {
	final LEDCCT_MiniCCTDynamicsFragment owner;

	MiniCctModeClickListener(LEDCCT_MiniCCTDynamicsFragment fragment) {
		this.owner = fragment;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.mini_cct_dynamics_radioWarmStrobe:
				// The mode numbers are warm gradual 0, cool gradual 1, warm strobe 2 and cool
				// strobe 3.
				this.owner.mode = 2;
				LEDCCT_MiniCCTDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
				break;
			case R.id.mini_cct_dynamics_radioCoolStrobe:
				this.owner.mode = 3;
				LEDCCT_MiniCCTDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
				break;
			case R.id.mini_cct_dynamics_radioWarmGradual:
				this.owner.mode = 0;
				LEDCCT_MiniCCTDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
				break;
			case R.id.mini_cct_dynamics_radioCoolGradual:
				this.owner.mode = 1;
				LEDCCT_MiniCCTDynamicsFragment.sendDynamicMode(this.owner, this.owner.mode, this.owner.speedSeekBar.getProgress() + 1);
				break;
			case R.id.mini_cct_dynamics_btnOff:
				// Power clicks leave the stored mode as it was, so the next speed change still
				// sends it.
				LEDCCT_MiniCCTDynamicsFragment.sendPower(this.owner, false);
				LEDCCT_MiniCCTDynamicsFragment.refreshPowerButtons(this.owner, false);
				break;
			case R.id.mini_cct_dynamics_btnOn:
				LEDCCT_MiniCCTDynamicsFragment.sendPower(this.owner, true);
				LEDCCT_MiniCCTDynamicsFragment.refreshPowerButtons(this.owner, true);
				break;
			default:
				break;
		}
	}
}
