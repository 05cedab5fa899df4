/*
 * Lets the user pick a Wi-Fi network from a scan and send that network's settings to an LED
 * device, then reports how setup ended through the activity result. onCreate scans and removes the
 * network the phone is already on, then fills the list. A tap goes through onWifiItemSelected to a
 * callback, and configureRouter, sendRouterConfig and the task classes carry the request to the
 * device. finishWithConnectedSsid returns result 11 or 12 depending on whether the phone is on the
 * target SSID, and finishActivity returns result 2. deviceInfo and currentSsid come from the
 * launching intent and are read by the later steps.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiListAdapter;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTimer;
import com.all.util.WifiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import smb.android.controls.SMBActivityBase;
import smb.util.ParamUtils;
import smb.util.TextUtils;

public class SetupAPToRouterActivity extends SMBActivityBase {
	
	/**
	 * Reference to this activity, used by the static helpers to call finish on it.
	 */
	SetupAPToRouterActivity selfActivity = this;
	LinearLayout layoutRoot ;
	ImageButton btnBack ;
	ListView listView ;
	
	LedDeviceInfo deviceInfo ;
	String currentSsid ;
	WifiHelper wifiHelper ;
	
	WifiListAdapter wifiListAdapter ;
	
	/**
	 * Anchors the add-network popup on layoutRoot, so onCreate must have bound layoutRoot before
	 * this runs.
	 */
	static void showAddNetworkPopup(SetupAPToRouterActivity activity) {
		new SetupAPToRouterPasswordDialogCallback(activity, activity).showPopup(activity.layoutRoot);
	}
	
	/**
	 * Sends the chosen network's settings to the device as one frame. A loading indicator is shown
	 * first, and SetupAPToRouterTcpCheckTask does the sending.
	 */
	static void sendRouterConfig(SetupAPToRouterActivity activity, WifiInfo wifiInfo, String password, LedDeviceInfo ledDeviceInfo) {
		activity.showProgress(activity.getString(R.string.txt_Loading));
		String encryption = wifiInfo.getEncryption();
		String authMode = wifiInfo.getAuthMode();
		String ssid = wifiInfo.getSsid();
		// Each value passes through ParamUtils.encode before toParamString joins the map. A
		// HashMap keeps no key order, so the order of the four fields in content is not fixed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Encry", ParamUtils.encode(encryption));
		params.put("AuthMode", ParamUtils.encode(authMode));
		params.put("SSID", ParamUtils.encode(ssid));
		params.put("PWD", ParamUtils.encode(password));
		String content = ParamUtils.toParamString(params);
		// The no-argument getBytes uses the platform default charset, which is UTF-8 on Android,
		// so a non-ASCII SSID or password takes more bytes than characters.
		byte[] contentBytes = content.getBytes();
		// frame: 0x02, content length, content, checksum
		byte[] frame = new byte[contentBytes.length + 3];
		frame[0] = 2;
		// The cast keeps only the low 8 bits, so 300 bytes of content would be recorded as 44,
		// while the frame still carries all 300 bytes.
		frame[1] = (byte) contentBytes.length;
		for (int i = 0; i < contentBytes.length; i++) {
			frame[i + 2] = contentBytes[i];
		}
		// The checksum call is given the count of bytes before the last slot. For 10 bytes of
		// content, the frame is 13 bytes, 12 are passed and the result goes in index 12.
		frame[frame.length - 1] = LedCommandBuilder.computeChecksum(frame, contentBytes.length + 2);
		// The whole frame is the single element of the task's byte[][] argument.
		new SetupAPToRouterTcpCheckTask(activity, ledDeviceInfo, wifiInfo).execute(new byte[][]{frame});
	}
	
	/**
	 * Shows a progress bar from 0 to 100 that the user cannot cancel. The timer runs for 26000 ms
	 * and SetupAPToRouterProgressListener drives the dialog.
	 */
	static void showResetProgress(SetupAPToRouterActivity activity, String ssid) {
		// The dialog cannot be cancelled, so the user waits out the reset. Progress and dismissal
		// are left to the listener, which receives the dialog and the SSID.
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(activity.getString(R.string.java_reseting_wait));
		dialog.setIndeterminate(false);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		ProgressTimer timer = new ProgressTimer();
		timer.setListener(new SetupAPToRouterProgressListener(activity, dialog, ssid));
		timer.startWithTimeout(26000);
	}
	
	final void connectDevice(String deviceAddress) {
		showProgress(this.getString(R.string.txt_Loading));
		// The device address goes to the task both as a constructor argument and as its execute
		// argument.
		new SetupAPToRouterLoadSettingsTask(this,deviceAddress).execute(deviceAddress);	
	}
	final void finishActivity() {
		// Result code 2 is distinct from the 11 and 12 set by finishWithConnectedSsid, so the
		// caller can tell this exit apart.
		this.setResult(2);
		this.selfActivity.finish();
	}
	/**
	 * Returns false and finishes when Wi-Fi is not connected. Returns true after showing a rescan
	 * dialog when the connected SSID differs from currentSsid, ignoring case. Returns false in
	 * every other case, including a null SSID. For example, with currentSsid LED_01 and the phone
	 * on Home, {SSID} becomes Home. If currentSsid is null, any non-null SSID counts as different.
	 */
	final boolean checkWifiRescan() {
		WifiHelper wifiHelper = new WifiHelper(this);
		if (!wifiHelper.isWifiConnected()) {
			finishActivity();
			return false;
		}
		String newSsid = wifiHelper.getSsid();
		if (newSsid != null) {
			if (!newSsid.equalsIgnoreCase(currentSsid)) {
				showNegativeDialog("", Html.fromHtml(TextUtils.replaceTags(getString(R.string.Home_screen_WifiReScanNote).replace("{SSID}", newSsid))), getString(R.string.txt_scan),new SetupAPToRouterRetryListener(this));
				return true ;
			}
		}
		return false ;
	}
	
	// result 11: phone is already on the target network, result 12: it still has to switch to it
	static void finishWithConnectedSsid(SetupAPToRouterActivity activity, String ssid) {
		String wifiSsid = new WifiHelper(activity).getSsid();
		Log.d("Welrerio", "_wifimgr.GetSSID:" + wifiSsid);
		// Accepts the bare name or the name wrapped in double quotes, so a target of Home matches
		// both Home and "Home".
		if (wifiSsid != null && (wifiSsid.equalsIgnoreCase(ssid) || wifiSsid.equalsIgnoreCase("\"" + ssid + "\""))) {
			Intent intent = new Intent();
			intent.putExtra("CurSSID", ssid);
			intent.putExtra("DeviceMacAddress", activity.deviceInfo.getMacAddress());
			activity.setResult(11, intent);
			activity.selfActivity.finish();
		} else {
			Intent intent = new Intent();
			// In this branch CurSSID is the phone's actual SSID, which may be null, not the
			// target.
			intent.putExtra("CurSSID", wifiSsid);
			intent.putExtra("ToSSID", ssid);
			intent.putExtra("DeviceMacAddress", activity.deviceInfo.getMacAddress());
			activity.setResult(12, intent);
			activity.selfActivity.finish();
		}
	}
	
	public final void onWifiItemSelected(WifiInfo selWifiInfo) {
		// The limit counts characters, not bytes: a 32-character name is rejected with a message
		// and no dialog opens.
		if (selWifiInfo.getSsid().length()>31)
		{
			showMessage(getString(R.string.SETTINGS_SSID_32_Title),getString(R.string.SETTINGS_SSID_32_Note));
		}else
		{
			new SetupAPToRouterWifiSelectCallback(this,selfActivity,selWifiInfo).showAt(layoutRoot);
		}
	}
	
	public final void configureRouter(String ssid,String bssid,String password,String keytype,String secmode,final WifiInfo selWifiInfo){
		showProgress(this.getString(R.string.txt_Loading));
		// The five strings reach the task in this order; bssid and secmode are also given to its
		// constructor.
		new SetupAPToRouterConnectTask(selfActivity,selWifiInfo,bssid,secmode).execute(new String[]{ssid,bssid,password,keytype,secmode});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_router);
		Button btnAddWordk = (Button)findViewById(R.id.a_setup_ap_router_btnAddNewwordk);
		// The button stays hidden even though a listener is attached.
		btnAddWordk.setVisibility(View.GONE);
		btnAddWordk.setOnClickListener(new SetupAPToRouterBackClickListener(this));
		layoutRoot = (LinearLayout)findViewById(R.id_activity_setup_ap_router.layoutRoot);
		btnBack = (ImageButton)findViewById(R.id_activity_setup_ap_router.btnBack);
		listView = (ListView)findViewById(R.id_activity_setup_ap_router.listView1);
		btnBack.setOnClickListener(new SetupAPToRouterFinishClickListener(this));
		listView.setOnItemClickListener(new SetupAPToRouterItemClickListener(this));
		
		// Both values come from the launching intent's extras LedDeviceInfo and CurSSID.
		deviceInfo = (LedDeviceInfo)getIntent().getSerializableExtra("LedDeviceInfo");
		currentSsid = getIntent().getStringExtra("CurSSID");
		wifiHelper = new WifiHelper(this);
		
		Log.d("Welrerio",  "start scan wifi");
		wifiHelper = new WifiHelper(this);
		wifiHelper.startScan() ;
		List<ScanResult> listResult = wifiHelper.getScanResults();
		String connSSID = wifiHelper.getSsid();
		for (int i=0 ;i<listResult.size() ; i++) {
			ScanResult scan = listResult.get(i);
			if (scan.SSID.equals(connSSID)) {
				// The index steps back after each removal so the entry that shifted into slot i is
				// also checked. For example, in A, B, B with B connected, both B entries are
				// removed.
				listResult.remove(i);
				i--;
			}
		}
		ArrayList<WifiInfo> listWifi = WifiInfo.fromScanResults(listResult);
		wifiListAdapter = new WifiListAdapter(this, listWifi);
		listView.setAdapter(wifiListAdapter);
		Log.d("Welrerio",  "end scan wifi");
		// When no other network is left, setup skips the list and connects to the device by its id
		// straight away.
		if(listResult.size()==0){
			connectDevice(deviceInfo.getDeviceId());
		}
		// Runs last, and may finish the activity with result 2 even after connectDevice has
		// started.
		checkWifiRescan();
	}
	
	@Override protected void onStart() { 
		Log.d("Welrerio",  "===========SetupAPToRouterActivity.onStart");
		super.onStart(); 
	} 
	@Override protected void onDestroy() { 
		Log.d("Welrerio",  "===========SetupAPToRouterActivity onDestroy");
		super.onDestroy(); 
	} 
	
	/**
	 * Only logs, and super is not called.
	 */
	@Override protected void onUserLeaveHint() { 
		Log.d("Welrerio",  "SetupAPToRouterActivity onUserLeaveHint");
	} 

}
