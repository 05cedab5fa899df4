/*
 * Counts from 1 to 100 on its own thread, one step every 100 ms, and posts each step to the
 * activity handler as a what=2 message. A full scan therefore shows for about ten seconds.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Message;
import android.os.SystemClock;

final class ScanProgressRunnable implements Runnable {
	final ScanStartClickListener owner;

	ScanProgressRunnable(final ScanStartClickListener scanStartClickListener) {
		this.owner = scanStartClickListener;
	}

	@Override
	public final void run() {
		// Stops early once the activity reports it is destroyed, so no further progress messages
		// are posted.
		for (int i = 1; i < 101 && !this.owner.activity.isDestroyed; ++i) {
			SystemClock.sleep(100L);
			final Message obtainMessage = this.owner.activity.handler.obtainMessage();
			obtainMessage.what = 2;
			obtainMessage.arg1 = i;
			this.owner.activity.handler.sendMessage(obtainMessage);
		}
	}
}
