/*
 * Builds a popup for a static warm/cool white setting, with one warm slider and one brightness
 * slider, cool being shown as what remains of 100. The constructor attaches the slider listeners
 * first, then loads a named preset picked by pattern, then may override it with explicit warm,
 * cool and brightness values. The two slider listeners keep the percentage labels in step, and
 * confirm hands warm, 100 minus warm, and brightness to the subclass's applyValues. showAt creates
 * the window that cancel and confirm dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

public abstract class StaticCctPopup extends InflatedView
{

	/**
	 * Kept for loading the preset's name string in the switch below.
	 */
	Context context4;
	Button cancelButton;
	Button confirmButton;
	SeekBar warmSeekBar;
	SeekBar luminanceSeekBar;
	TextView patternText;
	TextView warmText;
	TextView coolText;
	TextView luminanceText;
	PopupWindow popupWindow;
	View anchorView;

	/**
	 * pattern picks a preset pattern. warmPercent (warm) and coolPercent (cool), together with
	 * brightness (brightness), replace the preset when the first two are zero or more.
	 */
	public StaticCctPopup(Context context, int warmPercent, int coolPercent, int brightness, int pattern)
	{
		super(context);
		context4 = context;
		// Must come before the lookups, which search this inflated layout.
		inflate(R.layout.uc_pop_custom_cct_profileslight_static);
		cancelButton = (Button)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnCancel);
		confirmButton = (Button)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnConfirm);
		warmSeekBar = (SeekBar)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarWarm);
		luminanceSeekBar = (SeekBar)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarLuminance);
		patternText = (TextView)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvPattern);
		warmText = (TextView)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightWarm);
		coolText = (TextView)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightCool);
		luminanceText = (TextView)getView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLuminance);
		cancelButton.setOnClickListener(new StaticCctCancelListener(this));
		confirmButton.setOnClickListener(new StaticCctConfirmListener(this));
		// Attached before the presets, so each preset's setProgress also passes through these
		// listeners and updates the labels.
		warmSeekBar.setOnSeekBarChangeListener(new StaticCctWarmSeekListener(this));
		luminanceSeekBar.setOnSeekBarChangeListener(new StaticCctLuminanceSeekListener(this));		
		// Each known pattern sets the name, brightness and warm level and writes both labels
		// directly; cool is 100 minus warm, as in pattern 32 with warm 33 and cool 67.
		switch(pattern)
		{
		case 14:
			patternText.setText(context4.getText(R.string.TaB_CCT_life));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(0);
			coolText.setText("100%");
			warmText.setText("0%");
			break;
			
		case 21:
			patternText.setText(context4.getText(R.string.TaB_CCT_repast));
			luminanceSeekBar .setProgress(100);
			warmSeekBar.setProgress(95);
			coolText.setText("5%");
			warmText.setText("95%");
			break;
			
		case 22:
			patternText.setText(context4.getText(R.string.TaB_CCT_sweet));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(50);
			coolText.setText("50%");
			warmText.setText("50%");
			break;
			
		case 23:
			patternText.setText(context4.getText(R.string.TaB_CCT_television));
			luminanceSeekBar.setProgress(50);
			warmSeekBar.setProgress(0);
			coolText.setText("100%");
			warmText.setText("0%");
			break;
			
		case 24:
			patternText.setText(context4.getText(R.string.TaB_CCT_read));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(15);
			coolText.setText("85%");
			warmText.setText("15%");
			break;
			
		case 31:
			patternText.setText(context4.getText(R.string.TaB_CCT_fill));
			luminanceSeekBar.setProgress(50);
			warmSeekBar.setProgress(0);
			coolText.setText("100%");
			warmText.setText("0%");
			break;
			
		case 32:
			patternText.setText(context4.getText(R.string.TaB_CCT_night));
			luminanceSeekBar.setProgress(15);
			warmSeekBar.setProgress(33);
			coolText.setText("67%");
			warmText.setText("33%");
			break;
			
		// Any other pattern leaves patternText, the sliders and the warm/cool labels as the layout
		// had them.
		default:
			break;
		}
		
		// explicit values override the pattern's presets
		if(coolPercent >= 0 && warmPercent >= 0)
		{
			// Only warmPercent and coolPercent are tested, so -1 in either keeps the preset.
			luminanceSeekBar.setProgress(brightness);
			// Confirm still sends cool as 100 minus this warm value, so with warmPercent 30 and
			// coolPercent 60 the label reads 60% while applyValues gets 70.
			warmSeekBar.setProgress(warmPercent);
			// These run after setProgress, so they replace what the warm listener just wrote. Cool
			// shows coolPercent, not 100 minus warm.
			coolText.setText(new StringBuilder(String.valueOf(coolPercent)).append("%").toString());
			warmText.setText(new StringBuilder(String.valueOf(warmPercent)).append("%").toString());
		}
	}

    /**
     * Receives warm, cool and brightness from StaticCctConfirmListener just before the window
     * closes.
     */
    public abstract void applyValues(int warm, int cool, int luminance);

	public final void showAt(View anchor)
	{
		anchorView = anchor;
		// A new PopupWindow replaces any earlier one on each call, and cancel or confirm dismisses
		// only the newest.
		popupWindow = new PopupWindow(getView(), 			-1, -1, true);
		
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(anchor, 17, 0, 0);
	}
	
}
