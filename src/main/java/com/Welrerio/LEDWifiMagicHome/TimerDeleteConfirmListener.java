/*
 * Acts on the answer to the delete-timer confirmation. On yes, remote control mode deletes the
 * item through the first address only, and local mode deletes it on all addresses. On no, nothing
 * happens.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import smb.android.controls.BooleanCallback;

final class TimerDeleteConfirmListener implements BooleanCallback {
	final TimerListActivity activity;
	private final TimerDetailItem item;

	TimerDeleteConfirmListener(final TimerListActivity timerListActivity, final TimerDetailItem item) {
		this.activity = timerListActivity;
		this.item = item;
	}

	@Override
	public final void onResult(final boolean confirmed) {
		if (confirmed) {
			if (this.activity.isRemoteControl) {
				TimerListActivity.deleteRemoteTimer(this.activity, this.activity.addresses[0], this.item);
			} else {
				TimerListActivity.deleteTimer(this.activity, this.activity.addresses, this.item);
			}
		}
	}
}
