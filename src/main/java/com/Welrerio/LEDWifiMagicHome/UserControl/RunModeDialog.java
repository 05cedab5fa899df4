package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;

/**
 * Timer action dialog for RGB devices: a static colour or a built-in mode. onModeSelected receives
 * 0x61 and the red, green and blue levels, or the mode code, its speed and two zero bytes.
 */
public abstract class RunModeDialog extends TimerModePopup
{
	RgbSelectorView colorSelector;
	FunctionSelectorView modeSelector;

	public RunModeDialog(Context context, int deviceType, int protocolType)
	{
		super(context);
		colorSelector = new RgbSelectorView(context, deviceType);
		modeSelector = new FunctionSelectorView(context, deviceType);
		setContents(colorSelector.getView(), null, modeSelector.getView());
	}

	public abstract void onModeSelected(byte mode, byte value1, byte value2, byte value3);

	@Override
	final void confirmSelection()
	{
		if (isTabShown(modeContent)) {
			onModeSelected(modeSelector.getSelectedCode(), modeSelector.getSpeed(), (byte)0, (byte)0);
		} else {
			int color = colorSelector.getColor();
			onModeSelected(STATIC_MODE, (byte)Color.red(color), (byte)Color.green(color), (byte)Color.blue(color));
		}
	}
}
