/*
 * Fetches the timer schedule for one address in the background and, on success, fills the timer
 * list and the device time view from it. The query is chosen in the same
 * protocalType-then-deviceType order as the save and delete tasks use. On failure, a yes/no dialog
 * passes control to TimerRetryListener, which either retries with the stored deviceId or closes
 * the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;

import smb.util.DateFormatUtil;

final class LoadTimerTask extends AsyncTask<String, Object, Result> {
	final TimerListActivity activity;
	/**
	 * Address used for a retry. It is stored apart from the address passed to execute.
	 */
	private final String deviceId;

	LoadTimerTask(final TimerListActivity timerListActivity, final String deviceId) {
		this.activity = timerListActivity;
		this.deviceId = deviceId;
	}

	@Override
	protected final Result doInBackground(final String... array) {
		final String address = array[0];
		Result result;
		if (this.activity.protocalType == 2) {
			result = LegacyStateQueries2013.queryTimers(address);
		} else if (this.activity.protocalType == 1) {
			result = LegacyStatusQueries.queryTimers(address);
		} else if (LedDeviceInfo.isSpecialType(this.activity.deviceType) || this.activity.deviceType == 131 || this.activity.deviceType == 37) {
			result = StatusQueries.queryTimersLegacy(address);
		} else {
			result = StatusQueries.queryTimers(address);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(final Result result) {
		// Closes the progress dialog before the code is checked, so it closes on both outcomes.
		this.activity.self.dismissProgress();
		if (result.getCode() == 0) {
			final TimerSchedule timerSchedule = (TimerSchedule) result.getData();
			TimerListActivity.showTimers(this.activity, timerSchedule.timers);
			// The schedule also carries the device clock, so this path needs no separate clock
			// query.
			final String time = DateFormatUtil.format(timerSchedule.deviceTime.getTime());
			this.activity.deviceTimeView.setText(time);
		} else {
			this.activity.self.showYesNoDialog(this.activity.getString(R.string.TIMER_Load_timer_failed), this.activity.getString(R.string.TIMER_Load_timer_failed_try_again), new TimerRetryListener(this, this.deviceId));
		}
		super.onPostExecute(result);
	}
}
