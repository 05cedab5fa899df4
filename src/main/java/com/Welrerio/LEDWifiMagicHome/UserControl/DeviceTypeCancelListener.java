/*
 * Closes the device-type popup without saving, so the stored wiring type keeps its earlier value;
 * does nothing before showAt.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class DeviceTypeCancelListener
	implements View.OnClickListener  // cancel button
{
    final DeviceTypePopup owner;

    DeviceTypeCancelListener(DeviceTypePopup owner)
    {
    	this.owner = owner;
    }

	public final void onClick(View view)
	{
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
	}
}
