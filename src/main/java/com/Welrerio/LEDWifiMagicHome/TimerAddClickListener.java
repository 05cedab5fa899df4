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
		// Pending edits are saved first. The editor opens only on a later tap, once nothing is
		// unsaved.
		if (this.activity.hasUnsavedEdits()) {
			this.activity.saveTimers();
		} else {
			this.activity.openTimerEditor(null);
		}
	}
}
