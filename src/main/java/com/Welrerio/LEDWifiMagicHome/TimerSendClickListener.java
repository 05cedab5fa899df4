/*
 * Click handler for the first device's clock: it calls loadRemoteDeviceTime when isRemoteControl
 * is set and loadDeviceTime otherwise, always with addresses[0].
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class TimerSendClickListener implements View.OnClickListener {
	final TimerListActivity activity;

	TimerSendClickListener(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
	}

	@Override
	public final void onClick(final View view) {
		if (this.activity.isRemoteControl) {
			TimerListActivity.loadRemoteDeviceTime(this.activity, this.activity.addresses[0]);
		} else {
			TimerListActivity.loadDeviceTime(this.activity, this.activity.addresses[0]);
		}
	}
}
