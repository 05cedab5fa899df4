package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

/**
 * Picks one value from min to max on an adjustable bar, in the shell BrightnessDialog uses;
 * onValueSelected receives it on confirm.
 */
public abstract class SingleValuePopup extends TimerModePopup
{
	SeekBarAdjustableView valueView;
	int minValue;
	int maxValue;

	public SingleValuePopup(Context context, int min, int max)
	{
		super(context);
		minValue = min;
		maxValue = max;
		valueView = new SeekBarAdjustableView(context, null);
		setContents(null, valueView, null);
	}

	public abstract void onValueSelected(int value);

	@Override
	final void confirmSelection()
	{
		// The bar runs 0..100 and is scaled onto min..max, so 50 on 1..31 gives 16.
		onValueSelected(minValue + Math.round(valueView.speedSeekBar.getProgress() * (maxValue - minValue) / 100f));
	}
}
