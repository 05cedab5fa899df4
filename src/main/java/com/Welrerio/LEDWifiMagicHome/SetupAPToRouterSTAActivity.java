/*
 * Looks for the LED device on the phone's current network after router setup and shows one of
 * three panels: scanning, success or not found. scanDevices closes existing device connections,
 * shows the scan panel and starts DeviceDiscover with SetupAPRouterConnectCallback. The static
 * showOkInfo and showNotConnect switch to the other two panels from outside the class. onCreate
 * and onNewIntent read CurSSID and DeviceMacAddress from the intent and then scan. The back key
 * closes connections and finishes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.RoundProgressView;
import com.all.util.WifiHelper;

import java.net.SocketException;
import java.util.Collection;
import java.util.Iterator;

import smb.android.controls.SMBActivityBase;

public class SetupAPToRouterSTAActivity extends SMBActivityBase {
	SetupAPToRouterSTAActivity selfActivity = this;
	
	LinearLayout layoutScan ;
	RoundProgressView roundProgressView ;
	LinearLayout layoutOkInfo ;
	Button btnOk ;
	ImageButton btnHelp ;
	LinearLayout layoutNotConnect ;
	Button btnReScan ;
	Button btnSkip ;
	TextView tvNotFindNoteInfo ;
	
	String currentSsid ;
	String deviceMacAddress ;
	
	/**
	 * Returns the first device whose id matches, ignoring case, or null. Every element must be a
	 * DeviceInfo or the cast fails.
	 */
	static DeviceInfo findDevice(String id, Collection devices) {
		// A null id matches nothing, since equalsIgnoreCase(null) returns false. Each element's
		// getId must not be null.
		Iterator iterator = devices.iterator();
		while (iterator.hasNext()) {
			DeviceInfo device = (DeviceInfo) iterator.next();
			if (device.getId().equalsIgnoreCase(id)) {
				return device;
			}
		}
		return null;
	}
	
	final void scanDevices() {
		// Open device connections are closed before discovery, so each scan starts from none.
		LedDeviceManager manager = LedDeviceManager.getInstance();
		if(manager!=null) {
			manager.closeAll();      
		}
		WifiHelper wifiHelper = new WifiHelper(this);
		// The SSID is read once here and handed to the callback, so the callback sees the network
		// the phone was on when the scan began.
		String wifiMacName =  wifiHelper.getSsid();
		// In all three panel methods exactly one of the three layouts is visible.
		layoutOkInfo.setVisibility(View.GONE);
		layoutNotConnect.setVisibility(View.GONE);
		layoutScan.setVisibility(View.VISIBLE);
		DeviceDiscover discover = new DeviceDiscover(wifiHelper.getNetworkInfo());
		discover.setCallback(new SetupAPRouterConnectCallback(selfActivity,discover,wifiMacName));
		try {
			discover.discover();
		} catch (SocketException e) {
			showOkDialog("", "Scan device failed! please restart app or reset system and try again.", new SetupAPRouterExitListener(this));
		}
	}
	
	static void backToDeviceList(SetupAPToRouterSTAActivity activity) {
		Intent intent = new Intent(activity.selfActivity, DeviceListActivity.class);
		// The same action string is used by SmartLinkActivity when it returns to the device list.
		intent.setAction("BackClearTopAndScan");
		activity.startActivity(intent);
		activity.selfActivity.finish();
	}
	
	static void showOkInfo(SetupAPToRouterSTAActivity activity) {
		activity.layoutOkInfo.setVisibility(View.VISIBLE);
		activity.layoutNotConnect.setVisibility(View.GONE);
		activity.layoutScan.setVisibility(View.GONE);
	}
	
	static void showNotConnect(SetupAPToRouterSTAActivity activity) {
		activity.layoutOkInfo.setVisibility(View.GONE);
		activity.layoutNotConnect.setVisibility(View.VISIBLE);
		activity.layoutScan.setVisibility(View.GONE);
		// The password remembered for currentSsid fills {PWD}. If none is returned, String.replace
		// throws NullPointerException.
		String password = AppPrefs.getInstance().getRememberWifiPassword(activity.currentSsid);
		String note = activity.getString(R.string.init_ttorouter_OKNotFindNoteInfo).replace("{PWD}", password);
		activity.tvNotFindNoteInfo.setText(note);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_router_sta);
		layoutScan = (LinearLayout)findViewById(R.id_activity_setup_ap_router_sta.layoutScan);
		roundProgressView = (RoundProgressView)findViewById(R.id_activity_setup_ap_router_sta.roundProgressView1);
		layoutOkInfo = (LinearLayout)findViewById(R.id_activity_setup_ap_router_sta.layoutOKInfo);
		btnOk = (Button)findViewById(R.id_activity_setup_ap_router_sta.btnOK);
		layoutNotConnect = (LinearLayout)findViewById(R.id_activity_setup_ap_router_sta.layoutNotConnect);
		btnReScan = (Button)findViewById(R.id_activity_setup_ap_router_sta.btnReScan);
		btnSkip = (Button)findViewById(R.id_activity_setup_ap_router_sta.btnSkip);
		tvNotFindNoteInfo = (TextView)findViewById(R.id_activity_setup_ap_router_sta.tvNotFindNoteInfo);
		btnHelp = (ImageButton)findViewById(R.id_activity_setup_ap_router_sta.btnHelp);
		btnHelp.setOnClickListener(new SetupAPToRouterSTAHelpClickListener(this));
		btnOk.setOnClickListener(new OkClickListener(this));
		btnReScan.setOnClickListener(new SetupAPToRouterSTANextClickListener(this));
		btnSkip.setOnClickListener(new SetupAPToRouterSTASaveClickListener(this));
		currentSsid = getIntent().getStringExtra("CurSSID");  
		deviceMacAddress = getIntent().getStringExtra("DeviceMacAddress");
		// scanDevices uses the panel layouts, so it runs only after every view is bound.
		scanDevices();
		btnHelp.setVisibility(View.VISIBLE);
	}
	
	@Override 
	protected void onDestroy() { 
		Log.d("Welrerio", "===========SetupAPToRouterNotRouterActivity onDestroy");
		super.onDestroy(); 
	} 
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes LedDeviceManager's connections when it has an instance, then
			// finishes; returning true stops default handling.
			Log.d("Welrerio", "===========SetupAPToRouterNotRouterActivity.exitApp  System.exit(0)");
			LedDeviceManager manager = LedDeviceManager.getInstance(); 
			if(manager!=null) {   
				 manager.closeAll();      
			}
			selfActivity.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		currentSsid = intent.getStringExtra("CurSSID");
		deviceMacAddress = intent.getStringExtra("DeviceMacAddress");
		// Starts a new scan, which again closes existing connections first.
		scanDevices();
	    super.onNewIntent(intent);
	}
			
}
