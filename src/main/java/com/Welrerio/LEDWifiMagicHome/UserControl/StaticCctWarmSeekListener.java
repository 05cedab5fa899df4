/*
 * Keeps the warm and cool percentage labels in step with the warm slider, cool being what remains
 * of 100.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

final class StaticCctWarmSeekListener
	implements SeekBar.OnSeekBarChangeListener
{
	final StaticCctPopup owner;

	StaticCctWarmSeekListener(StaticCctPopup owner)
	{
		this.owner = owner;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		owner.warmText.setText(new StringBuilder(String.valueOf(seekBar.getProgress())).append("%").toString());
		// Warm 15 gives cool 85, the same pair preset 24 writes; this also runs on programmatic
		// changes.
		int coolPercent = 100 - seekBar.getProgress() ;
		owner.coolText.setText(new StringBuilder(String.valueOf(coolPercent)).append("%").toString());
	}

	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
}
