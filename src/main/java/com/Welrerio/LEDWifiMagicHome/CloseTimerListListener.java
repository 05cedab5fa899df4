/*
 * Click handler that closes the timer list screen by calling finish on the activity returned from
 * its getSelf method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class CloseTimerListListener implements View.OnClickListener {
	final TimerListActivity activity;

	CloseTimerListListener(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.getSelf().finish();
	}
}
