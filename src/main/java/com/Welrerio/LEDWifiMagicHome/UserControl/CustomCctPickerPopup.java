/*
 * Full-screen editor for a named warm and cool white mix, with each channel on a seek bar whose
 * progress divided by 100 gives the fraction. The constructor inflates the layout, attaches
 * listeners, then loads the given name and fractions and writes both percent labels. The static
 * helpers updateAfterWarmChange and updateAfterCoolChange cap warm plus cool for colorTemp values
 * other than 18 and 37. They also refresh the labels and report the live mix through
 * onWarmCoolChanged. The confirm listener reports the final mix through onWarmCoolConfirmed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

/**
 * Tunable-White Custom CCT Picker Popup
 */
public abstract class CustomCctPickerPopup extends InflatedView {
	PopupWindow popupWindow;
	Button confirmButton;
	Button cancelButton;
	EditText nameEdit;
	SeekBar warmSeekBar;
	SeekBar coolSeekBar;
	TextView warmText;
	TextView coolText;
	/**
	 * Type code from the caller; it decides whether warm plus cool is capped at 100%, in the
	 * update helpers and in the confirm listener.
	 */
	int colorTemp;

	public CustomCctPickerPopup(Context context, int colorTemp, float wfraction, float cfraction, String title) {
		super(context);
		inflate(R.layout.uc_pop_custom_cct_picker);
		this.colorTemp = colorTemp;
		cancelButton = (Button)getView().findViewById(R.id_uc_pop_custom_cct_picker.btnCancel);
		confirmButton = (Button)getView().findViewById(R.id_uc_pop_custom_cct_picker.btnConfirm);
		nameEdit = (EditText)getView().findViewById(R.id_uc_pop_custom_cct_picker.txtDiyName);
		warmSeekBar = (SeekBar)getView().findViewById(R.id_uc_pop_custom_cct_picker.seekBarWarm);
		coolSeekBar = (SeekBar)getView().findViewById(R.id_uc_pop_custom_cct_picker.seekBarCool);
		warmText = (TextView)getView().findViewById(R.id_uc_pop_custom_cct_picker.tvLightWarm);
		coolText = (TextView)getView().findViewById(R.id_uc_pop_custom_cct_picker.tvLightCool);
		cancelButton.setOnClickListener(new CctPickerCancelListener(this));
		confirmButton.setOnClickListener(new CctPickerConfirmListener(this));
		warmSeekBar.setOnSeekBarChangeListener(new CctWarmSeekBarListener(this));
		coolSeekBar.setOnSeekBarChangeListener(new CctCoolSeekBarListener(this));
		nameEdit.setText(title);
		// Fractions are scaled to 0 to 100 and truncated by the int cast, so 0.255 becomes 25.
		warmSeekBar.setProgress((int)(wfraction * 100f));
		coolSeekBar.setProgress((int)(cfraction * 100f));
		// Labels read the bars after setProgress, so they show the value each bar actually took.
		warmText.setText(String.valueOf(warmSeekBar.getProgress()) + "%");
		coolText.setText(String.valueOf(coolSeekBar.getProgress()) + "%");
	}

	// After the warm level changed: unless the type is 18 or 37, lowers cool so warm + cool stays within 100%
	static void updateAfterWarmChange(CustomCctPickerPopup popup) {
		float wfraction = popup.warmSeekBar.getProgress() / 100f;
		float cfraction = popup.coolSeekBar.getProgress() / 100f;
		if (popup.colorTemp != 18 && popup.colorTemp != 37) {
			if (wfraction + cfraction > 1f) {
				// Example: warm 80 and cool 40 sum to 1.2, so cool becomes 0.2 and the cool bar is
				// set to 20. Math.round matters because 1f - 0.8f lands just under 0.2, and a
				// plain cast would give 19.
				cfraction = 1f - wfraction;
				popup.coolSeekBar.setProgress(Math.round(cfraction * 100f));
			}
		}
		popup.warmText.setText(String.valueOf(popup.warmSeekBar.getProgress()) + "%");
		popup.coolText.setText(String.valueOf(popup.coolSeekBar.getProgress()) + "%");
		// Listeners receive the capped values, which match the bars and labels just updated.
		popup.onWarmCoolChanged(wfraction, cfraction);
	}

	// After the cool level changed: unless the type is 18 or 37, lowers warm so warm + cool stays within 100%
	static void updateAfterCoolChange(CustomCctPickerPopup popup) {
		float wfraction = popup.warmSeekBar.getProgress() / 100f;
		float cfraction = popup.coolSeekBar.getProgress() / 100f;
		if (popup.colorTemp != 18 && popup.colorTemp != 37) {
			if (wfraction + cfraction > 1f) {
				// The same cap from the other side: warm 60 with cool 70 sets warm to 0.3 and its
				// bar to 30.
				wfraction = 1f - cfraction;
				popup.warmSeekBar.setProgress(Math.round(wfraction * 100f));
			}
		}
		popup.warmText.setText(String.valueOf(popup.warmSeekBar.getProgress()) + "%");
		popup.coolText.setText(String.valueOf(popup.coolSeekBar.getProgress()) + "%");
		popup.onWarmCoolChanged(wfraction, cfraction);
	}

	public abstract void onWarmCoolConfirmed(float warmFraction, float coolFraction, String name);
	public abstract void onWarmCoolChanged(float warmFraction, float coolFraction);

	public final void showPopup(View view) {
        popupWindow = new PopupWindow(getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
