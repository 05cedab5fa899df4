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

	/**
	 * Runs for programmatic changes too, so the constructor presets refresh both labels. For
	 * example, warm 15 shows 15% and cool 85%.
	 */
	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
	{
		owner.warmText.setText(new StringBuilder(String.valueOf(paramSeekBar.getProgress())).append("%").toString());
		int paramInt1 = 100 - paramSeekBar.getProgress() ;
		owner.coolText.setText(new StringBuilder(String.valueOf(paramInt1)).append("%").toString());
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar)
	{
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar)
	{
	}
	
}
