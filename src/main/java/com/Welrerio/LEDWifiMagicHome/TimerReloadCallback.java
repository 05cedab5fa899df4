/*
 * When a remote request finishes, closes the progress dialog and reloads the remote timers for the
 * stored deviceId. The success payload is never read, and an error is reported as a failed timer
 * load.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class TimerReloadCallback implements ResponseCallback {
	final TimerListActivity activity;
	private final String deviceId;

	TimerReloadCallback(final TimerListActivity timerListActivity, final String deviceId) {
		this.activity = timerListActivity;
		this.deviceId = deviceId;
	}

	@Override
	public final void onError(final int code, final String message) {
		this.activity.self.dismissProgress();
		this.activity.showRemoteError(this.activity.getString(R.string.TIMER_Load_timer_failed), code, message);
	}

	@Override
	public final void onSuccess(final Object result) {
		this.activity.self.dismissProgress();
		this.activity.loadRemoteTimers(this.deviceId);
	}
}
