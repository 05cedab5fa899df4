/*
 * Passes the two wheels' current item positions to the popup's applyTime, then closes the window;
 * positions are sent, not the formatted labels.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class TimePickerConfirmListener
	implements View.OnClickListener
{
    final TimePickerPopup owner;

    TimePickerConfirmListener(TimePickerPopup owner)
    {
    	this.owner = owner;
    }

	public final void onClick(View view)
	{
		int hour = owner.hourWheel.getCurrentItem();
		int min  = owner.minuteWheel.getCurrentItem();
		owner.applyTime(hour, min);
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
	
}
