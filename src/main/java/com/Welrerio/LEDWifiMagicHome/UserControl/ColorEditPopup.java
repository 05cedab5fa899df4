/*
 * Builds a popup with red, green and blue seek bars, plus and minus buttons for each channel, and
 * cancel and confirm buttons, all inflated from one layout. The constructor wires the helper
 * listeners, which reach back into this object's package-private fields, then seeds the bars from
 * a packed color. Subclasses supply two callbacks: onColorChanged for each user drag or
 * step-button press, and applyColor once on confirm. showAt must run before cancel or confirm can
 * close anything, because it creates the window they dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

public abstract class ColorEditPopup extends InflatedView
{

	Button cancelButton;
	Button confirmButton;
	TextView redText;
	TextView greenText;
	TextView blueText;
	SeekBar redSeekBar;
	SeekBar greenSeekBar;
	SeekBar blueSeekBar;
	/**
	 * Null until showAt runs; the cancel and confirm listeners test it before dismissing.
	 */
	PopupWindow popupWindow;
	/**
	 * One instance serves all six step buttons and tells them apart by view id.
	 */
	View.OnClickListener buttonClickListener = new com.Welrerio.LEDWifiMagicHome.UserControl.ColorAdjustClickListener(this);
	
	SeekBar.OnSeekBarChangeListener seekListener = new ColorSeekListener(this);
	
	/**
	 * initialColor is a packed color. Alpha is dropped, and each channel (0–255) seeds its own bar.
	 */
	public ColorEditPopup(Context ctx, int initialColor)
	{
		super(ctx);
		// Inflation must come first; every findViewById below searches the inflated view.
		inflate(R.layout.uc_pop_edit_color);
		cancelButton = ((Button)getView().findViewById(R.id.uc_pop_edit_color_btnCancel));
		confirmButton = ((Button)getView().findViewById(R.id.uc_pop_edit_color_btnConfirm));
		
		ImageButton augmentR = (ImageButton)getView().findViewById(R.id.uc_pop_edit_color_btnAugmentR);
		ImageButton augmentG  = (ImageButton)getView().findViewById(R.id.uc_pop_edit_color_btnAugmentG);
		ImageButton augmentB  = (ImageButton)getView().findViewById(R.id.uc_pop_edit_color_btnAugmentB);
		ImageButton decreaseR = (ImageButton)getView().findViewById(R.id.uc_pop_edit_color_btnDecreaseR);
		ImageButton decreaseG = (ImageButton)getView().findViewById(R.id.uc_pop_edit_color_btnDecreaseG);
		ImageButton decreaseB = (ImageButton)getView().findViewById(R.id.uc_pop_edit_color_btnDecreaseB);
		
		augmentR.setOnClickListener(buttonClickListener);
		augmentG.setOnClickListener(buttonClickListener);
		augmentB.setOnClickListener(buttonClickListener);
		decreaseR.setOnClickListener(buttonClickListener);
		decreaseG.setOnClickListener(buttonClickListener);
		decreaseB.setOnClickListener(buttonClickListener);

		redText = (TextView)getView().findViewById(R.id.uc_pop_edit_color_tvR);
		greenText = (TextView)getView().findViewById(R.id.uc_pop_edit_color_tvG);
		blueText = (TextView)getView().findViewById(R.id.uc_pop_edit_color_tvB);
		redSeekBar = ((SeekBar)getView().findViewById(R.id.uc_pop_edit_color_seekBarR));
		greenSeekBar = ((SeekBar)getView().findViewById(R.id.uc_pop_edit_color_seekBarG));
		blueSeekBar = ((SeekBar)getView().findViewById(R.id.uc_pop_edit_color_seekBarB));
		// Listeners are attached before the bars are seeded, so seeding a changed value fills its
		// label through ColorSeekListener; fromUser is false there, so onColorChanged is not
		// called during construction.
		redSeekBar.setOnSeekBarChangeListener(seekListener);
		greenSeekBar.setOnSeekBarChangeListener(seekListener);
		blueSeekBar.setOnSeekBarChangeListener(seekListener);
		cancelButton.setOnClickListener(new ColorCancelListener(this));
		confirmButton.setOnClickListener(new ColorConfirmListener(this));
		// For 0xFF336699 this gives R 51, G 102 and B 153.
		int R = Color.red(initialColor);
		int G = Color.green(initialColor);
		int B = Color.blue(initialColor);
		redSeekBar.setProgress(R);
		greenSeekBar.setProgress(G);
		blueSeekBar.setProgress(B);
	}


	/**
	 * Called by ColorConfirmListener with the three bar values just before the popup closes.
	 */
	public abstract void applyColor(int red, int green, int blue);

	public final void showAt(View anchor)
	{
		// A new window is made on each call and replaces the field, so the listeners dismiss only
		// the newest one.
		popupWindow = new PopupWindow(getView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(anchor, 17, 0, 0);
	}	

	public abstract void onColorChanged(int red, int green, int blue);
}
