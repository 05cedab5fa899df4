package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;

import smb.android.color.ColorUtils;

/**
 * Timer action dialog for RGBW devices: a static colour with warm white, or a built-in mode.
 * onColorSelected receives 0x61, red, green, blue and warm, or the mode code, its speed and three
 * zero bytes.
 */
public abstract class CctModeDialog extends TimerModePopup
{
	RgbwSelectorView colorSelector;
	FunctionSelectorView modeSelector;

	public CctModeDialog(Context context, int deviceType, int protocolType)
	{
		super(context);
		colorSelector = new RgbwSelectorView(context, deviceType);
		modeSelector = new FunctionSelectorView(context, deviceType);
		setContents(colorSelector.getView(), null, modeSelector.getView());
	}

	public abstract void onColorSelected(byte mode, byte red, byte green, byte blue, byte warm);

	@Override
	final void confirmSelection()
	{
		if (isTabShown(modeContent)) {
			onColorSelected(modeSelector.getSelectedCode(), modeSelector.getSpeed(), (byte)0, (byte)0, (byte)0);
		} else {
			// The same colour the selector previews: the wheel colour at the brightness bar.
			int color = ColorUtils.withBrightness(colorSelector.selectedColor, colorSelector.lightBar.getProgress() / 100.0F);
			onColorSelected(STATIC_MODE, (byte)Color.red(color), (byte)Color.green(color), (byte)Color.blue(color),
					toLevel(colorSelector.warmBar.getProgress()));
		}
	}
}
