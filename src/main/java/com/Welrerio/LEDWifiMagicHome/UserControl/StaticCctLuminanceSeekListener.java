package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class StaticCctLuminanceSeekListener  // luminanceBar
		implements SeekBar.OnSeekBarChangeListener
{
	final StaticCctPopup owner;

	StaticCctLuminanceSeekListener(StaticCctPopup owner)
	{
		this.owner = owner;
	}

	/**
	 * Only updates the label. The brightness is read from the bar when confirm is pressed, so
	 * there is no live callback.
	 */
	@Override
	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
		owner.luminanceText.setText(new StringBuilder(String.valueOf(paramSeekBar.getProgress())).append("%").toString());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar paramSeekBar)
	{
	}
	
}
