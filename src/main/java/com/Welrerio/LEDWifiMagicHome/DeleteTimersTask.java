/*
 * Background task that writes the timer list in items to every device address in ids, then reloads
 * the list from the activity's first address. The activity's protocalType, and after that its
 * deviceType, decide which builder encodes the list. sendCommand returns true on every path.
 * onPostExecute closes the progress dialog and starts the reload.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;

import java.util.ArrayList;

import smb.util.HexUtil;

final class DeleteTimersTask extends AsyncTask {
	final TimerListActivity activity;
	private final ArrayList items;
	private final String[] ids;

	DeleteTimersTask(final TimerListActivity timerListActivity, final ArrayList items, final String[] ids) {
		this.activity = timerListActivity;
		this.items = items;
		this.ids = ids;
	}

	private Boolean sendCommand() {
		final LedDeviceManager instance = LedDeviceManager.getInstance();
		byte[] array;
		// Protocol values 2 and 1 are checked first. Only other values look at deviceType, where
		// special types and the types 131 and 37 use the special timer layout.
		if (this.activity.protocalType == 2) {
			array = LegacyCommandBuilder.getTimerListCommand(this.items);
		} else if (this.activity.protocalType == 1) {
			array = ChecksumCommandBuilder.getTimerListChecksum(this.items);
		} else if (LedDeviceInfo.isSpecialType(this.activity.deviceType) || this.activity.deviceType == 131 || this.activity.deviceType == 37) {
			array = LedCommandBuilder.buildSpecialTimerCommand(this.items);
		} else {
			array = LedCommandBuilder.buildTimerCommand(this.items);
		}
		Log.d("Welrerio", "deleteItemAnsy:" + HexUtil.bytesToHex(array));
		instance.sendToMany(this.ids, array);
		try {
			// Holds the background thread for one second before reporting done, so the reload in
			// onPostExecute starts at least that long after the send. An interrupt ends the wait
			// early and is ignored.
			Thread.sleep(1000L);
		} catch (InterruptedException ex) {
		}
		return true;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return this.sendCommand();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final Boolean success = (Boolean) result;
		this.activity.self.dismissProgress();
		if (success) {
			// Reloads from addresses[0] only, even when ids held several devices.
			this.activity.loadTimers(this.activity.addresses[0]);
		}
		super.onPostExecute(success);
	}
}
