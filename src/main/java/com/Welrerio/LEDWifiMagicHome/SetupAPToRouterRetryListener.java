/*
 * Finishes the setup activity whatever the dialog answer is, because the confirmed flag is never
 * read.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SetupAPToRouterRetryListener implements BooleanCallback
{
	
	final SetupAPToRouterActivity activity;
	
	SetupAPToRouterRetryListener(SetupAPToRouterActivity activity){		
		this.activity = activity;
		
	}

	@Override
	public final void onResult(boolean confirmed) {
		activity.finishActivity();
	}
	
}
