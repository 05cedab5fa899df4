/*
 * Mirrors the brightness slider into luminanceText as a percentage label; the tracking callbacks
 * are empty.
 */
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

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Also fires on programmatic changes, so the presets set in StaticCctPopup's constructor
		// update the label too; 50 shows as "50%".
		owner.luminanceText.setText(new StringBuilder(String.valueOf(seekBar.getProgress())).append("%").toString());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
}
