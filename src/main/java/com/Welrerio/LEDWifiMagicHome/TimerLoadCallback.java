/*
 * Handles the reply to a remote timer load. The hex string is turned into bytes, parsed as timers,
 * filtered to valid entries and shown, and then the clock is requested for the same deviceId. The
 * progress dialog closes on both success and error. A failed parse is reported as a remote error
 * with code 200.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import java.util.ArrayList;

import smb.util.HexUtil;

final class TimerLoadCallback implements ResponseCallback {
	final TimerListActivity activity;
	private final String deviceId;

	TimerLoadCallback(final TimerListActivity timerListActivity, final String deviceId) {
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
		final String response = (String) result;
		this.activity.self.dismissProgress();
		final byte[] data = HexUtil.hexToBytes(response);
		ArrayList<TimerDetailItem> list;
		// Only special types and type 37 use parseSpecialTimers. Every other type, 131 included,
		// uses parseTimers.
		if (!LedDeviceInfo.isSpecialType(this.activity.deviceType) && this.activity.deviceType != 37) {
			list = DeviceStateDecoder.parseTimers(data);
		} else {
			list = DeviceStateDecoder.parseSpecialTimers(data);
		}
		if (list != null) {
			final ArrayList<TimerDetailItem> list2 = new ArrayList<TimerDetailItem>();
			for (final TimerDetailItem timerDetailItem : list) {
				// Entries that fail isValid are dropped, so the list shown can be shorter than
				// what was parsed, or even empty.
				if (timerDetailItem.isValid()) {
					list2.add(timerDetailItem);
				}
			}
			TimerListActivity.showTimers(this.activity, list2);
			// The clock request starts only after the timers have parsed.
			TimerListActivity.loadRemoteDeviceTime(this.activity, this.deviceId);
		} else {
			this.activity.showRemoteError(this.activity.getString(R.string.TIMER_Load_timer_failed), 200, "Return data error");
		}
	}
}
