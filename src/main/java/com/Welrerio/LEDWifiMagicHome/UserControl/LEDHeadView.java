/*
 * Header bar for the LED screens, holding a title, a menu button, a clock button and a pair of
 * power buttons, plus a progress bar that starts hidden. The constructor inflates the layout into
 * this view and attaches a listener object to each of the four buttons. The menu listener forwards
 * to the SelectorCallback set by setListener. setPowerState shows exactly one of the two power
 * buttons.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

public class LEDHeadView extends RelativeLayout {
	SelectorCallback listener;
	ImageButton menuButton;
	ImageButton clockButton;
	ImageButton powerOnButton;
	ImageButton powerOffButton;
	TextView titleText;
	ProgressBar progressBar;
    boolean ready = false;
    
	public LEDHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_led_head, this, true);
		// In the layout editor the children are inflated but not looked up or wired, so every
		// field stays null there.
		if(isInEditMode()){ return; }
		menuButton = (ImageButton)findViewById(R.id_view_led_head.btnMenu);
		clockButton = (ImageButton)findViewById(R.id_view_led_head.btnClock);
		titleText = (TextView)findViewById(R.id_view_led_head.tvTitle);
		powerOnButton = (ImageButton)findViewById(R.id_view_led_head.btnPowerOn);
		powerOffButton = (ImageButton)findViewById(R.id_view_led_head.btnPowerOff);
		progressBar = (ProgressBar)findViewById(R.id_view_led_head.progBarPowering);
		
		progressBar.setVisibility(GONE);
		
		menuButton.setOnClickListener(new LedHeadMenuListener(this));
		clockButton.setOnClickListener(new LedHeadClickListener(this));
		powerOnButton.setOnClickListener(new LedHeadViewCloseListener(this));
		powerOffButton.setOnClickListener(new LedHeadPowerOffListener(this));
	}

	public final void hideClockButton(){
		clockButton.setVisibility(GONE);
	}
	/**
	 * Must be set before the menu button is tapped, because LedHeadMenuListener calls listener
	 * without a null check.
	 */
	public final void setListener(SelectorCallback listener) {
		this.listener = listener;
	}
	public final void setTitle(String title){
		titleText.setText(title);
	}
	public final void setPowerState(boolean powerState){
		if(powerState){
			powerOnButton.setVisibility(VISIBLE);
			powerOffButton.setVisibility(GONE);
		} else {
			powerOnButton.setVisibility(GONE);
			powerOffButton.setVisibility(VISIBLE);
		}
	}
}
