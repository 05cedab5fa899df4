/*
 * Click handler that closes the voice box screen by calling finish on the activity's self field,
 * whichever view was clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class CloseVoiceBoxListener implements View.OnClickListener {
	final VoiceBoxActivity activity;

	CloseVoiceBoxListener(final VoiceBoxActivity voiceBoxActivity) {
		this.activity = voiceBoxActivity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.self.finish();
	}
}
