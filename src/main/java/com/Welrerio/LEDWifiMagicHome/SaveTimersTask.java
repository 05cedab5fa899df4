/*
 * Sends the current timer items to every address in ids on a background thread, then reloads the
 * list from the activity's selectedAddress. Encoding looks at protocalType 2 or 1 first and only
 * then at deviceType, in the same order DeleteTimersTask and LoadTimerTask use, so the same device
 * gets matching formats.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;

import java.util.ArrayList;

final class SaveTimersTask extends AsyncTask {
	final TimerListActivity activity;
	private final ArrayList items;
	private final String[] ids;

	SaveTimersTask(final TimerListActivity timerListActivity, final ArrayList items, final String[] ids) {
		this.activity = timerListActivity;
		this.items = items;
		this.ids = ids;
	}

	private Boolean sendCommand() {
		final LedDeviceManager instance = LedDeviceManager.getInstance();
		if (this.activity.protocalType == 2) {
			final byte[] command = LegacyCommandBuilder.getTimerListCommand(this.items);
			instance.sendToMany(this.ids, command);
		} else if (this.activity.protocalType == 1) {
			final byte[] timerListChecksum = ChecksumCommandBuilder.getTimerListChecksum(this.items);
			instance.sendToMany(this.ids, timerListChecksum);
		} else if (LedDeviceInfo.isSpecialType(this.activity.deviceType) || this.activity.deviceType == 131 || this.activity.deviceType == 37) {
			final byte[] command = LedCommandBuilder.buildSpecialTimerCommand(this.items);
			instance.sendToMany(this.ids, command);
		} else {
			final byte[] command = LedCommandBuilder.buildTimerCommand(this.items);
			instance.sendToMany(this.ids, command);
		}
		try {
			// The one-second pause delays the reload in onPostExecute. An interrupt cuts it short
			// and is ignored.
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
		// The result is not read here, so the reload always runs. It uses selectedAddress, while
		// the delete task uses addresses[0].
		this.activity.self.dismissProgress();
		this.activity.loadTimers(this.activity.selectedAddress);
	}
}
