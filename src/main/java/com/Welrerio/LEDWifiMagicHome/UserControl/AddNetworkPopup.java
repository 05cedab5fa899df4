/*
 * Full-screen form for entering a network by hand: SSID, security type and password, with confirm
 * and cancel buttons. Subclasses receive the result through onNetworkConfirmed. Picking a spinner
 * option makes SecuritySelectListener write auth and encryption into the shared wifiInfo and show
 * or hide the password row. The confirm listener then reads both edit fields and that same
 * wifiInfo. The fields are package-private so these listeners can reach the views.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

/**
 * 添加网络界面
 */
public abstract class AddNetworkPopup extends InflatedView {
	PopupWindow popupWindow;
	View passwordLayout;
	EditText ssidEdit;
	EditText passwordEdit;
	private Spinner securitySpinner;

	/**
	 * Spinner positions are fixed: SecuritySelectListener maps 0 to NONE, 1 to WPA2PSK with AES
	 * and 2 to WEP, so reordering this array changes what each choice sets. The array is created
	 * per instance, so replacing entry 0 below affects only this popup.
	 */
	private String[] securityOptions = {"NONE", "WPA/WPA2 PSK", "WEP"};
	private ArrayAdapter<String> securityAdapter;
	Button confirmButton;
	Button cancelButton;
	WifiInfo wifiInfo;

	public AddNetworkPopup(Context context) {
		super(context);
		inflate(R.layout.uc_pop_add_network);
		passwordLayout = getView().findViewById(R.id.uc_pop_add_network_layoutPwd);
		ssidEdit = (EditText)getView().findViewById(R.id.uc_pop_add_network_etSSID);
		cancelButton = (Button)getView().findViewById(R.id.uc_pop_add_network_btnCancel);
		confirmButton = (Button)getView().findViewById(R.id.uc_pop_add_network_btnConfirm);
		passwordEdit = (EditText)getView().findViewById(R.id.uc_pop_add_network_etPwd);
		securitySpinner = (Spinner)getView().findViewById(R.id.uc_pop_add_network_spinner);
		
		// Only the label of the first entry is localized; its meaning still comes from its
		// position.
		securityOptions[0] = this.getContext().getString(R.string.add_network_none);
		securityAdapter = new ArrayAdapter<String>
				(this.getContext(), R.layout.uc_cell_add_network_item2, securityOptions);
		securityAdapter.setDropDownViewResource(R.layout.uc_cell_add_network_item);
		securitySpinner.setAdapter(securityAdapter);
		securitySpinner.setOnItemSelectedListener(new SecuritySelectListener(this));
		
		cancelButton.setOnClickListener(new AddNetworkCancelListener(this));
		confirmButton.setOnClickListener(new AddNetworkConfirmListener(this));
		wifiInfo = new WifiInfo();
	}
	public abstract void onNetworkConfirmed(WifiInfo wifiInfo, String password);

	public final void showPopup(View view) {
        popupWindow = new PopupWindow(getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // Unlike the action sheet, this window ignores outside touches, so it closes only through
        // the cancel button or a confirm that passes validation.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
