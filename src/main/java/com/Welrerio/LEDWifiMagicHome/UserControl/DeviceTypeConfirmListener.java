/*
 * Confirms the wiring-type choice: closes the popup, stores deviceType in AppPrefs under
 * deviceKey, and may then open TabRGBCWBothActivity.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Intent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.TabRGBCWBothActivity;

final class DeviceTypeConfirmListener
	implements View.OnClickListener
{
    final DeviceTypePopup owner;

    DeviceTypeConfirmListener(DeviceTypePopup owner)
    {
    	this.owner = owner;
    }

	public final void onClick(View view)
	{
		if (owner.popupWindow != null)
			owner.popupWindow.dismiss();
		AppPrefs.getInstance().setWiringType(owner.deviceKey, owner.deviceType);
		// Only when the popup was built with startAfter true: the caller's bundle gets the type
		// under "WiringType" and becomes the intent's extras.
		if (owner.startActivityAfter){
			owner.extras.putInt("WiringType", owner.deviceType);
			Intent intent = new Intent(owner.context5, TabRGBCWBothActivity.class);
			intent.putExtras(owner.extras);
			owner.context5.startActivity(intent);
		}
	}
	
}
