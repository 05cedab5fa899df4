package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class LedHeadPowerOffListener
		implements View.OnClickListener
{
	final LEDHeadView owner;

	LedHeadPowerOffListener(LEDHeadView owner)
	{
		this.owner = owner;
	}

	public final void onClick(View view)
	{
		// The off button is shown while the light is off, so a tap asks to switch it on.
		if (owner.listener != null)
			owner.listener.onSelectedChanged(true);
	}

}
