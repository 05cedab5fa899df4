/*
 * Builds a popup that lets the user pick one of five wiring types for one device key. The
 * constructor reads the stored type from AppPrefs, checks the matching radio, and wires rows and
 * radios to one shared DeviceTypeItemClickListener, which updates deviceType as the user picks.
 * DeviceTypeConfirmListener later saves deviceType under deviceKey and may start the next activity
 * with the caller's bundle; cancel just closes. showAt creates the window both buttons dismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

public abstract class DeviceTypePopup extends InflatedView
{

	/**
	 * Selected wiring type; the constructor replaces -1 with the stored value, or with 3 when
	 * nothing is stored.
	 */
	int deviceType = -1;
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	RadioButton radio4;
	RadioButton radio5;
	Button cancelButton;
	Button confirmButton;
	String deviceKey = "";
	PopupWindow popupWindow;
	/**
	 * Read by the confirm listener to decide whether to launch TabRGBCWBothActivity.
	 */
	boolean startActivityAfter = false;
	Context context5;
	/**
	 * Caller's bundle; on confirm with startActivityAfter it receives the wiring type and becomes
	 * the intent's extras.
	 */
	Bundle extras = null;
	View.OnClickListener itemClickListener = new DeviceTypeItemClickListener(this);
	
	public DeviceTypePopup(Context ctx, String key,boolean startAfter, Bundle bundle)
	{
		super(ctx);
		context5 = ctx;
		deviceKey = key;
		startActivityAfter = startAfter;
		extras = bundle;
		// Must precede the lookups below, which search the inflated layout.
		inflate(R.layout.uc_pop_hera_device_type);
		View itemView1 = getView().findViewById(R.id.hera_device_type_itemView1);
		View itemView2 = getView().findViewById(R.id.hera_device_type_itemView2);
		View itemView3 = getView().findViewById(R.id.hera_device_type_itemView3);
		View itemView4 = getView().findViewById(R.id.hera_device_type_itemView4);
		View itemView5 = getView().findViewById(R.id.hera_device_type_itemView5);
		radio1 = (RadioButton)getView().findViewById(R.id.hera_device_type_radioButton1);
		radio2 = (RadioButton)getView().findViewById(R.id.hera_device_type_radioButton2);
		radio3 = (RadioButton)getView().findViewById(R.id.hera_device_type_radioButton3);
		radio4 = (RadioButton)getView().findViewById(R.id.hera_device_type_radioButton4);
		radio5 = (RadioButton)getView().findViewById(R.id.hera_device_type_radioButton5);
		deviceType = AppPrefs.getInstance().getWiringType(deviceKey);
		// no stored type yet: default to 3
		if (deviceType == -1)
			deviceType = 3;
		switch (deviceType)
		{
		case 1:
			radio1.setChecked(true);
			break;
		case 2:
			radio2.setChecked(true);
			break;
		case 3:
			radio3.setChecked(true);
			break;
		case 4:
			radio4.setChecked(true);
			break;
		case 5:
			radio5.setChecked(true);
			break;
		// A stored value outside 1 to 5, say 7, checks radio5 but leaves deviceType at 7 until the
		// user picks a row.
		default:
			radio5.setChecked(true);
		}
		cancelButton = ((Button)getView().findViewById(R.id.hera_deivce_type_btnCancel));
		confirmButton = ((Button)getView().findViewById(R.id.hera_deivce_type_btnConfirm));
		cancelButton.setOnClickListener(new DeviceTypeCancelListener(this));
		confirmButton.setOnClickListener(new DeviceTypeConfirmListener(this));
		// Rows and radios share one listener, which uses the view id to tell them apart.
		itemView1.setOnClickListener(itemClickListener);
		itemView2.setOnClickListener(itemClickListener);
		itemView3.setOnClickListener(itemClickListener);
		itemView4.setOnClickListener(itemClickListener);
		itemView5.setOnClickListener(itemClickListener);
		radio1.setOnClickListener(itemClickListener);
		radio2.setOnClickListener(itemClickListener);
		radio3.setOnClickListener(itemClickListener);
		radio4.setOnClickListener(itemClickListener);
		radio5.setOnClickListener(itemClickListener);
	}

	public final void showAt(View anchor)
	{
		popupWindow = new PopupWindow(getView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C8000000")));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(anchor, 17, 0, 0);
	}
	
}
