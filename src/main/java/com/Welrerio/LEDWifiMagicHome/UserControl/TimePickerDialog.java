package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.View.Wheel.NumericWheelAdapter;

/**
 * Time-of-day picker for timers: the TimePickerPopup with hours 0 to 23. onTimeSelected receives
 * the hour and minute on confirm.
 */
public abstract class TimePickerDialog extends TimePickerPopup
{
	public TimePickerDialog(Context ctx)
	{
		super(ctx);
		hourWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 23));
	}

	public abstract void onTimeSelected(int hour, int minute);

	@Override
	public final void applyTime(int hour, int minute)
	{
		onTimeSelected(hour, minute);
	}
}
