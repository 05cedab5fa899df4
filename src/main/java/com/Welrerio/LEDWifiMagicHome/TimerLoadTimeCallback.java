/*
 * Handles the reply to a remote clock request. It decodes the hex string into a Calendar and shows
 * it, formatted, in the device time view. A transport error and a reply that cannot be decoded
 * both end in showRemoteError, the second with code 200.
 */
package com.Welrerio.LEDWifiMagicHome;

import java.util.Calendar;

import smb.util.DateFormatUtil;
import smb.util.HexUtil;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class TimerLoadTimeCallback implements ResponseCallback {
	final TimerListActivity activity;

	TimerLoadTimeCallback(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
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
		final Calendar calendar = DeviceStateDecoder.parseClock(HexUtil.hexToBytes(response));
		// A null Calendar from parseClock is treated as a failed decode.
		if (calendar != null) {
			final String time = DateFormatUtil.format(calendar.getTime());
			this.activity.deviceTimeView.setText(time);
		} else {
			this.activity.showRemoteError(this.activity.getString(R.string.TIMER_Load_timer_failed), 200, "\u8fd4\u56de\u6570\u636e\u9519\u8bef");
		}
	}
}
