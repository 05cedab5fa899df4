package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

/**
 * Timer action dialog for warm/cool white devices. It opens on the given warm and cool fractions
 * (0..1); onWhiteSelected receives the warm and cool levels (0..255).
 */
public abstract class RgbCctDialog extends TimerModePopup
{
	CctSelectorView whiteSelector;

	public RgbCctDialog(Context context, int deviceType, int protocolType, float warm, float cool)
	{
		super(context);
		whiteSelector = new CctSelectorView(context, deviceType, protocolType);
		whiteSelector.warmSeekBar.setProgress(Math.round(warm * 100));
		whiteSelector.coolSeekBar.setProgress(Math.round(cool * 100));
		// Programmatic moves are ignored by the selector's listeners, so the labels are set here.
		whiteSelector.warmText.setText(whiteSelector.warmSeekBar.getProgress() + "%");
		whiteSelector.coolText.setText(whiteSelector.coolSeekBar.getProgress() + "%");
		setContents(null, whiteSelector.getView(), null);
	}

	public abstract void onWhiteSelected(byte warm, byte cool);

	@Override
	final void confirmSelection()
	{
		onWhiteSelected(toLevel(whiteSelector.warmSeekBar.getProgress()), toLevel(whiteSelector.coolSeekBar.getProgress()));
	}
}
