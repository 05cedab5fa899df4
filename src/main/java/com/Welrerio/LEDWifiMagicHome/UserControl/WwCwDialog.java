package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;

/**
 * Timer action dialog for RGB+CCT devices: a static colour, a static warm/cool white or a built-in
 * mode. onColorSelected receives the mode byte, red, green, blue, warm and cool: 0x61 with the
 * colour and zero whites, 0x61 with zero colour and the whites, or the mode code and its speed
 * followed by zeros.
 */
public abstract class WwCwDialog extends TimerModePopup
{
	RgbSelectorView colorSelector;
	CctSelectorView whiteSelector;
	FunctionSelectorView modeSelector;

	public WwCwDialog(Context context, int deviceType, int protocolType)
	{
		super(context);
		colorSelector = new RgbSelectorView(context, deviceType);
		whiteSelector = new CctSelectorView(context, deviceType, protocolType);
		modeSelector = new FunctionSelectorView(context, deviceType);
		setContents(colorSelector.getView(), whiteSelector.getView(), modeSelector.getView());
	}

	public abstract void onColorSelected(byte mode, byte red, byte green, byte blue, byte warm, byte cool);

	@Override
	final void confirmSelection()
	{
		if (isTabShown(modeContent)) {
			onColorSelected(modeSelector.getSelectedCode(), modeSelector.getSpeed(), (byte)0, (byte)0, (byte)0, (byte)0);
		} else if (isTabShown(whiteContent)) {
			onColorSelected(STATIC_MODE, (byte)0, (byte)0, (byte)0,
					toLevel(whiteSelector.warmSeekBar.getProgress()), toLevel(whiteSelector.coolSeekBar.getProgress()));
		} else {
			int color = colorSelector.getColor();
			onColorSelected(STATIC_MODE, (byte)Color.red(color), (byte)Color.green(color), (byte)Color.blue(color),
					(byte)0, (byte)0);
		}
	}
}
