/*
 * Sends the phone's current network name and a typed password through the smart-link helper while
 * a wait popup and a 30-second progress bar run. onCreate returns to the device list when
 * LedDeviceManager has no instance, and otherwise binds the views and shows the connected SSID.
 * startSmartLink creates smartLinkHelper, progressTask and timeout. onConfigTimeout and
 * showConfigResult stop the timer, dismiss the popup and show the outcome. handler is a
 * SmartLinkHandler bound to this activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.UserControl.ProgressPopup;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTimer;
import com.all.util.WifiHelper;
import com.example.smartlinklib.h;

import smb.android.controls.SMBActivityBase;

public class SmartLinkActivity extends SMBActivityBase {
	SmartLinkActivity selfActivity = this ;
	
	LinearLayout layoutRoot ;
	ImageButton btnBack ;
	TextView tvTitle ;
	TextView tvSsid ;
	EditText txtPassword ;
	Button btnConfirm ;
	
	/**
	 * Created in startSmartLink. onConfigTimeout calls stop on it without a null check, so it must
	 * run only after startSmartLink.
	 */
	h smartLinkHelper ;
	ProgressPopup progressTask ;
	ProgressTimer timeout ;
	Handler handler = new SmartLinkHandler(this);
	
	/**
	 * timeout and progressTask are checked for null, smartLinkHelper is not.
	 */
	static void onConfigTimeout(SmartLinkActivity activity) {
		if (activity.timeout != null) {
			activity.timeout.stop();
		}
		if (activity.progressTask != null) {
			activity.progressTask.dismiss();
		}
		activity.smartLinkHelper.stop();
		activity.showOkDialog(activity.selfActivity.getString(R.string.str_newDeviceConfig),
				activity.getString(R.string.java_Click_OK_research), new SmartLinkBackListener(activity));
	}
	
	static void showConfigResult(SmartLinkActivity activity) {
		if (activity.timeout != null) {
			activity.timeout.stop();
		}
		if (activity.progressTask != null) {
			activity.progressTask.dismiss();
		}
		// The five strings are joined with no separators, so any spacing or line breaks must be
		// inside the resources.
		String message = activity.getString(R.string.str_config_finish)
				+ activity.getString(R.string.str_config_accomplish)
				+ activity.getString(R.string.str_config_failure)
				+ activity.getString(R.string.str_config_failure2)
				+ activity.getString(R.string.str_config_disconnect);
		activity.showMessage(activity.getString(R.string.str_config_notification), message);
	}
	
	static void startSmartLink(SmartLinkActivity activity) {
		activity.smartLinkHelper = h.a(activity.selfActivity);
		String ssid = activity.tvSsid.getText().toString();
		// The password is trimmed; the SSID is taken from the label as shown.
		String password = activity.txtPassword.getText().toString().trim();
		// The helper receives the credentials and then its callback before the popup and timer
		// start.
		activity.smartLinkHelper.a(ssid, password);
		activity.smartLinkHelper.a(new SmartLinkCallback(activity));
		activity.progressTask = new SmartLinkWaitDialog(activity, activity.selfActivity);
		activity.progressTask.show(activity.layoutRoot);
		activity.progressTask.setMessage(activity.selfActivity.getString(R.string.srt_configing));
		activity.timeout = new ProgressTimer();
		activity.timeout.setListener(new SmartLinkProgressListener(activity));
		// The bar fills over 30000 ms; the timeout itself comes from the helper through
		// SmartLinkCallback.
		activity.timeout.startWithTimeout(30000);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smartlink);
		// With no manager instance, the activity starts the device list with CLEAR_TOP and
		// finishes, leaving every view field unbound.
		if(LedDeviceManager.getInstance()==null)
		{
			final Intent intent = new Intent(selfActivity, DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
			intent.setAction("BackClearTopAndScan");
			startActivity(intent);
			this.finish();
		}else
		{
			btnBack = (ImageButton)findViewById(R.id_activity_smartlink.btnBack);
			tvTitle = (TextView)findViewById(R.id_activity_smartlink.tvTitle);
			tvSsid = (TextView)findViewById(R.id_activity_smartlink.tvSSID);
			txtPassword = (EditText)findViewById(R.id_activity_smartlink.txtPassword);
			btnConfirm = (Button)findViewById(R.id_activity_smartlink.btnConfirm);
			layoutRoot = (LinearLayout)findViewById(R.id_activity_smartlink.layoutRoot);
			btnBack.setOnClickListener(new SmartLinkCancelListener(this));
			btnConfirm.setOnClickListener(new SmartLinkRetryListener(this));
			WifiHelper helper = new WifiHelper(this);
			String ssid = helper.getSsid();
			// startSmartLink reads this label back, so the SSID sent is the one the phone was on
			// when the screen opened.
			tvSsid.setText(ssid);
		}
		
	}
}
