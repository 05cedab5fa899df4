/*
 * Forwards every radio-group selection change to the custom-mode editing screen, which recomputes
 * its mode; the group and checked id are not read here.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.RadioGroup;

final class CustomEditModeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final CustomEditModeActivity activity ;
	
	CustomEditModeCheckedListener(CustomEditModeActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.updateMode();
	}
	
}
