/*
 * Drives a progress dialog while the module restarts. When the wait finishes, the dialog closes
 * and the activity checks the connected network against the target SSID.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class SettingWifiProgressListener implements ProgressListener
{
	private final ProgressDialog progressDialog;
	private final String name;
	final SettingWifiActivity activity;
	
	SettingWifiProgressListener(SettingWifiActivity activity,final ProgressDialog progressDialog,final String ssid) {
	
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.name = ssid;
	}
			
	@Override
	public final void onProgress(double progress) {
		// The fraction is scaled by 18 and truncated, so 0.5 gives 9 and 0.99 gives 17.
		this.progressDialog.setProgress((int)(18.0D * progress));

	}

	@Override
	public final void onFinished() {
		this.progressDialog.dismiss();
		// The dialog is dismissed before the check so that it is gone before the activity reacts.
		activity.checkConnectedSsid(this.name);
		
	}

	
}
