/*
 * Tab row listener of TimerModePopup: each checked radio id goes to showTab, which shows that
 * tab's content.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.RadioGroup;

final class TimerModeTabListener implements RadioGroup.OnCheckedChangeListener {
	final TimerModePopup owner;

	TimerModeTabListener(TimerModePopup popup) {
		owner = popup;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.showTab(checkedId);
	}
}
