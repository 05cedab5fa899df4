/*
 * Closes the warm/cool popup without calling applyValues, so slider changes are discarded; a null
 * window, before showAt, is skipped.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class StaticCctCancelListener
	implements View.OnClickListener
{
	final StaticCctPopup owner;

	StaticCctCancelListener(StaticCctPopup owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		if (owner.popupWindow != null)
		owner.popupWindow.dismiss();
	}
	
}
