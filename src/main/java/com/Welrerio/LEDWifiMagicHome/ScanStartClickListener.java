/*
 * Starts a voice box scan. It sends a fixed three-byte command to all activity addresses, swaps
 * the list for the progress views and starts ScanProgressRunnable. The runnable's final step lets
 * VoiceBoxScanHandler restore the views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;

final class ScanStartClickListener implements View.OnClickListener {
	final VoiceBoxActivity activity;

	ScanStartClickListener(final VoiceBoxActivity voiceBoxActivity) {
		this.activity = voiceBoxActivity;
	}

	@Override
	public final void onClick(final View view) {
		// The scanning flag makes clicks during a scan do nothing. VoiceBoxScanHandler clears it
		// at 100 percent.
		if (!this.activity.scanning) {
			this.activity.scanning = true;
			LedDeviceManager.getInstance().sendToMany(this.activity.addresses, new byte[]{6, 0, 6});
			this.activity.refreshButton.setVisibility(View.GONE);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.listView.setVisibility(View.GONE);
			this.activity.scanInfoView.setVisibility(View.VISIBLE);
			new Thread(new ScanProgressRunnable(this)).start();
		}
	}
}
