/*
 * Shows the module's restart progress in a dialog. When the wait ends, the dialog is closed and
 * the activity is finished with the target SSID through its static helper.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class SetupAPToRouterProgressListener implements ProgressListener
{
	
	 final SetupAPToRouterActivity activity;
	 private final ProgressDialog progressDialog;
	 private final String name;

	
	 SetupAPToRouterProgressListener(SetupAPToRouterActivity activity,final ProgressDialog progressDialog,final String ssid ) {
		
		this.activity = activity;
		this.progressDialog = progressDialog;
		name = ssid;
	}
			
	 @Override
	 public final void onProgress(double fraction) {
		 // Rounds to a percentage, so 0.456 gives 46 and 1.0 gives 100.
		 this.progressDialog.setProgress((int) Math.round(100.0D * fraction));
	}
		
	 @Override
	 public final void onFinished() {
		progressDialog.dismiss();
        SetupAPToRouterActivity.finishWithConnectedSsid(activity, name);

	}

	
}
