/*
 * Closes the help FAQ activity that owns this listener when its view is clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class HelpFaqCloseListener implements View.OnClickListener {
	final HelpRyanSchultzeFAQ owner;

	HelpFaqCloseListener(HelpRyanSchultzeFAQ activity) {
		this.owner = activity;
	}

	public final void onClick(View view) {
		this.owner.finish();
	}
}
