/*
 * Shows an hour wheel and a minute wheel in a popup inflated from one layout, with cancel and
 * confirm buttons wired to the two time listeners. setTime positions both wheels and may be called
 * once the constructor has run, since it uses the wheel fields. Confirm reads the positions back
 * and passes them to the subclass's applyTime.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.NumericWheelAdapter;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;

import smb.android.controls.InflatedView;

/**
 * Hour and minute picker popup, hours 0 to 3 for the away/sleep delay (TimePickerDialog widens
 * them to 0 to 23). applyTime receives the wheel positions on confirm.
 */
public abstract class TimePickerPopup extends InflatedView
{

	Button cancelButton;
	Button confirmButton;
	WheelView hourWheel;
	WheelView minuteWheel;
	PopupWindow popupWindow;
	
	public TimePickerPopup(Context ctx)
	{
		super(ctx);
		// Inflation must precede every lookup below.
		inflate(R.layout.uc_pop_picker_time);
		cancelButton = ((Button)getView().findViewById(R.id.uc_pop_picker_timer_btnCancel));
		confirmButton = ((Button)getView().findViewById(R.id.uc_pop_picker_timer_btnConfirm));
		hourWheel = ((WheelView)getView().findViewById(R.id.uc_pop_picker_timer_wheelViewHour));
		minuteWheel = ((WheelView)getView().findViewById(R.id.uc_pop_picker_timer_wheelViewMins));
		// The hour adapter is built with 3 and the minute adapter with 59 and the "%02d" pattern,
		// which in Java formatting zero-pads to two digits, so 5 reads as 05.
		hourWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 3));
		hourWheel.reset();
		minuteWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 59, "%02d"));
		minuteWheel.setCyclic();
		minuteWheel.reset();
		cancelButton.setOnClickListener(new TimePickerCancelListener(this));
		confirmButton.setOnClickListener(new TimePickerConfirmListener(this));
	}

    /**
     * Arguments are wheel positions from getCurrentItem, as read by TimePickerConfirmListener.
     */
    public abstract void applyTime(int hourIndex, int minuteIndex);

  public final void showAt(View anchor)
  {
    popupWindow = new PopupWindow(getView(), -1, -1, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
    popupWindow.setOutsideTouchable(false);
    popupWindow.setFocusable(true);
    popupWindow.setSoftInputMode(16);
    popupWindow.showAtLocation(anchor, 17, 0, 0);
  }

  public final void setTime(int hourIndex, int minuteIndex)
  {
    // Takes positions on the same scale applyTime receives, so a value read on confirm can be fed
    // back here.
    hourWheel.setCurrentItem(hourIndex);
    minuteWheel.setCurrentItem(minuteIndex);
  }
  
}
