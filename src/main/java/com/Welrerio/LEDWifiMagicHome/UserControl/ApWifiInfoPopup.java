/*
 * Full-screen form for editing the device's own access point. It shows a fixed prefix as text, the
 * rest of the SSID in an edit field, and an optional password behind a checkbox; subclasses get
 * the values through onApSubmit. showApInfo fills the form from an ApInfo. The checkbox listener
 * keeps the password row visible only while ticked, and ApConfirmListener validates before
 * submitting. Of the listeners, only cancel closes the window; after a submit the subclass can
 * call dismissPopup.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.network.ApInfo;

import smb.android.controls.InflatedView;

public abstract class ApWifiInfoPopup extends InflatedView {
	PopupWindow popupWindow;
	private TextView prefixText;
	EditText ssidEdit;
	LinearLayout passwordLayout;
	EditText passwordEdit;
	CheckBox passwordCheck;
	Button confirmButton;
	Button cancelButton;

	public ApWifiInfoPopup(Context context) {
		super(context);
		inflate(R.layout.uc_pop_apwifi_info);
		prefixText = (TextView)getView().findViewById(R.id_uc_pop_apwifi_info.txtSSIDprefix);
		ssidEdit = (EditText)getView().findViewById(R.id_uc_pop_apwifi_info.txtSSID);
		cancelButton = (Button)getView().findViewById(R.id_uc_pop_apwifi_info.btnCancel);
		confirmButton = (Button)getView().findViewById(R.id_uc_pop_apwifi_info.btnConfirm);
		passwordEdit = (EditText)getView().findViewById(R.id_uc_pop_apwifi_info.txtPassword);
		passwordCheck = (CheckBox)getView().findViewById(R.id_uc_pop_apwifi_info.chkRequestPWD);
		passwordLayout = (LinearLayout)getView().findViewById(R.id_uc_pop_apwifi_info.layoutPassword);
		// The prefix is display text only; ApConfirmListener submits just the edit field's text,
		// without it.
		prefixText.setText("LEDnet");
		cancelButton.setOnClickListener(new ApCancelListener(this));
		confirmButton.setOnClickListener(new ApConfirmListener(this));
		passwordCheck.setOnClickListener(new ApPasswordToggleListener(this));
	}

	public abstract void onApSubmit(String ssid, boolean requestPwd, String password);

	public final void dismissPopup(){
    	if(popupWindow != null){
    		popupWindow.dismiss();
    	}
	}
	public final void showPopup(View view) {
        popupWindow = new PopupWindow(getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	public final void showApInfo(ApInfo info){
		String ssidRemainder = info.apSsid;
		// Drops the first six characters, the length of the shown prefix: an SSID of LEDnet1A2B
		// leaves 1A2B in the field. An SSID of six characters or fewer is shown whole.
		if(info.apSsid.length() > 6){
			ssidRemainder = info.apSsid.substring(6);
		}
		ssidEdit.setText(ssidRemainder);
		// OPEN, in any letter case, unticks and hides the password; any other security value ticks
		// it and fills in the stored password.
		if(info.apSecurity.equalsIgnoreCase("OPEN")){
			passwordCheck.setChecked(false);
			passwordLayout.setVisibility(View.GONE);
		} else {
			passwordCheck.setChecked(true);
			passwordLayout.setVisibility(View.VISIBLE);
			passwordEdit.setText(info.apPassword);
		}
	}
}
