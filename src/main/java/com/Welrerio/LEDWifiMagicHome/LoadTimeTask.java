/*
 * Reads the device clock for one address on a background thread and shows it, formatted, in the
 * activity's device time view. protocalType 2 and 1 select the two legacy query classes, and any
 * other value uses StatusQueries.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import java.util.Calendar;

import smb.util.DateFormatUtil;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class LoadTimeTask extends AsyncTask<String, Object, Result> {
	final TimerListActivity activity;

	LoadTimeTask(final TimerListActivity timerListActivity) {
		this.activity = timerListActivity;
	}

	@Override
	protected final Result doInBackground(final String... array) {
		final String address = array[0];
		Result result;
		if (this.activity.protocalType == 2) {
			result = LegacyStateQueries2013.queryClock(address);
		} else if (this.activity.protocalType == 1) {
			result = LegacyStatusQueries.queryClock(address);
		} else {
			result = StatusQueries.queryClock(address);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(final Result result) {
		// With a nonzero code the shown time stays as it was and no message appears. With code 0
		// the data is cast to Calendar.
		if (result.getCode() == 0) {
			final String time = DateFormatUtil.format(((Calendar) result.getData()).getTime());
			this.activity.deviceTimeView.setText(time);
		}
		super.onPostExecute(result);
	}
}
