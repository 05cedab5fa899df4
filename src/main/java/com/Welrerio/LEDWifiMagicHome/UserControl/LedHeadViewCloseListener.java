/*
 * On click, reports onSelectedChanged(false) to the owning LEDHeadView's listener; with no
 * listener set, the click does nothing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class LedHeadViewCloseListener
		implements View.OnClickListener
{
	final LEDHeadView owner;

	LedHeadViewCloseListener(LEDHeadView owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		if (owner.listener != null)
			owner.listener.onSelectedChanged(false);
	}

}
