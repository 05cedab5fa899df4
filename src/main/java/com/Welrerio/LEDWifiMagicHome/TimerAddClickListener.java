package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Add button on the timer list.
 */
final class TimerAddClickListener implements View.OnClickListener {
	final TimerListActivity activity;

	TimerAddClickListener(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
	}

	@Override
	public final void onClick(final View view) {
		// Where sun mode is supported, the user first picks a normal, sunrise or sunset timer.
		if (TimerListActivity.supportsSunMode(this.activity)) {
			TimerListActivity.showSunModeMenu(this.activity);
		} else {
			TimerListActivity.openTimerEditor(this.activity, null);
		}
	}
}
