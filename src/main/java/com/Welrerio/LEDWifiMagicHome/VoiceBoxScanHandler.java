/*
 * Turns the what=2 progress messages from ScanProgressRunnable into the scan percentage text on
 * the handler's thread. At 100 it ends the scan, restores the list views and calls scanDevices.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VoiceBoxScanHandler extends Handler {
	final VoiceBoxActivity activity;

	VoiceBoxScanHandler(final VoiceBoxActivity voiceBoxActivity) {
		this.activity = voiceBoxActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message.what == 2) {
			final int progress = message.arg1;
			this.activity.scanInfoView.setText(this.activity.getString(R.string.txt_Scanning) + " " + String.valueOf(progress) + "%");
			// Only the last step, with arg1 at 100, reaches this block. If the activity is
			// destroyed earlier, the runnable stops and this reset never runs.
			if (progress >= 100) {
				this.activity.scanning = false;
				this.activity.refreshButton.setVisibility(View.VISIBLE);
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.listView.setVisibility(View.VISIBLE);
				this.activity.scanInfoView.setVisibility(View.GONE);
				this.activity.scanDevices();
			}
		}
	}
}
