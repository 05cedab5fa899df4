/*
 * Handles the end of a remote timer save. On success it closes the progress dialog and reloads the
 * remote timers from addresses[0]. Errors go to showLocalError with a fixed text.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class TimerSaveCallback implements ResponseCallback {
	final TimerListActivity activity;

	TimerSaveCallback(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
	}

	@Override
	public final void onError(final int code, final String message) {
		this.activity.self.dismissProgress();
		this.activity.showLocalError("Save failed", code, message);
	}

	@Override
	public final void onSuccess(final Object result) {
		this.activity.self.dismissProgress();
		this.activity.loadRemoteTimers(this.activity.addresses[0]);
	}
}
