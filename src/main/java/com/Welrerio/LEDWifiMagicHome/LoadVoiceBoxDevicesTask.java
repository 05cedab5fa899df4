/*
 * Queries the voice box devices for the address passed to execute. On code 0 it shows them in the
 * activity's list through a VoiceBoxAdapter, which sends selections to OnlineDeviceSelectListener.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.VoiceBoxQueries;
import com.Welrerio.LEDWifiMagicHome.adapter.VoiceBoxAdapter;

import java.util.List;

final class LoadVoiceBoxDevicesTask extends AsyncTask<String, Object, Result> {
	final VoiceBoxActivity activity;

	LoadVoiceBoxDevicesTask(final VoiceBoxActivity voiceBoxActivity) {
		this.activity = voiceBoxActivity;
	}

	@Override
	protected final Result doInBackground(final String... array) {
		return VoiceBoxQueries.queryVoiceBoxDevices(array[0]);
	}

	@Override
	protected final void onPostExecute(final Result result) {
		this.activity.self.dismissProgress();
		// On a nonzero code the progress dialog closes but the list keeps its previous adapter and
		// no message appears.
		if (result.getCode() == 0) {
			this.activity.listView.setAdapter(new VoiceBoxAdapter(this.activity.self, (List) result.getData(), new OnlineDeviceSelectListener(this)));
		}
		super.onPostExecute(result);
	}
}
