package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

/**
 * Timer action dialog that offers the built-in modes only. onColorSelected receives the mode code
 * and its speed, followed by two zero bytes.
 */
public abstract class TimerModeDialog extends TimerModePopup
{
	FunctionSelectorView selector;

	public TimerModeDialog(Context context)
	{
		super(context);
		// 0 is any type other than 129: the localized mode list with its speed bar.
		selector = new FunctionSelectorView(context, 0);
		setContents(null, null, selector.getView());
		confirmButton.setOnClickListener(new PopupConfirmListener(this));
	}

	public abstract void onColorSelected(byte mode, byte speed, byte b3, byte b4);

	final void confirm(byte code)
	{
		onColorSelected(code, selector.getSpeed(), (byte)0, (byte)0);
	}

	/**
	 * The confirm button calls confirm through PopupConfirmListener; this is the same step.
	 */
	@Override
	final void confirmSelection()
	{
		confirm(selector.getSelectedCode());
	}
}
