/*
 * Closes the time picker without calling applyTime, so wheel changes are discarded; does nothing
 * if showAt never created the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class TimePickerCancelListener
	implements View.OnClickListener
{
    final TimePickerPopup owner;

    TimePickerCancelListener(TimePickerPopup owner)
    {
    	this.owner = owner;
    }

	public final void onClick(View view)
	{
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
	
}
