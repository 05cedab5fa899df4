package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

/**
 * Timer action dialog for single-channel brightness. It opens on the given fraction (0..1);
 * onBrightnessSelected receives the level 0..255.
 */
public abstract class BrightnessDialog extends TimerModePopup
{
	SeekBarAdjustableView brightnessView;

	public BrightnessDialog(Context context, int deviceType, int protocolType, float brightness)
	{
		super(context);
		brightnessView = new SeekBarAdjustableView(context, null);
		brightnessView.setSpeedFraction(brightness);
		setContents(null, brightnessView, null);
	}

	public abstract void onBrightnessSelected(int level);

	@Override
	final void confirmSelection()
	{
		onBrightnessSelected(Math.round(brightnessView.speedSeekBar.getProgress() * 2.55f));
	}
}
