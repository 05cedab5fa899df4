/*
 * Handles the answer to the load-failure dialog shown by LoadTimerTask. Yes reloads timers for the
 * stored deviceId, and no closes the timer screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class TimerRetryListener implements BooleanCallback {
	final LoadTimerTask owner;
	private final String deviceId;

	TimerRetryListener(final LoadTimerTask task, final String deviceId) {
		this.owner = task;
		this.deviceId = deviceId;
	}

	@Override
	public final void onResult(final boolean retry) {
		if (retry) {
			this.owner.activity.loadTimers(this.deviceId);
		} else {
			this.owner.activity.self.finish();
		}
	}
}
