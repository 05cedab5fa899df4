/*
 * Lets the user pick a scanned Wi-Fi network and submit its credentials for a device passed in as
 * a serialized LedDeviceInfo extra. onCreate scans once, fills the list, and if the scan found
 * nothing starts SettingWifiLoadSettingsTask for the device. Helper listeners, dialogs and tasks
 * call back into showWifiPasswordDialog, submitWifiConfig, waitForDeviceReset and
 * checkConnectedSsid. After the reset wait, checkConnectedSsid opens the success screen if the
 * phone is on the chosen SSID, and the router instructions screen otherwise.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiListAdapter;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTimer;
import com.all.util.WifiHelper;

import java.util.ArrayList;
import java.util.List;

import smb.android.controls.SMBActivityBase;

public class SettingWifiActivity extends SMBActivityBase {
	WifiHelper wifiManager;
	ListView wifiListView;
	LinearLayout rootLayout;
	ImageButton backButton;
	WifiListAdapter wifiAdapter;
	LedDeviceInfo deviceInfo;
	SettingWifiActivity activity = this;
     
	public SettingWifiActivity(){
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingwifi);
        // Must be present, because onCreate reads its device id when the scan returns nothing.
        deviceInfo = (LedDeviceInfo) getIntent().getSerializableExtra("LedDeviceInfo");
		wifiListView = (ListView)this.findViewById(R.id_activity_settingwifi.listView1); 
		rootLayout = (LinearLayout)this.findViewById(R.id_activity_settingwifi.layoutRoot); 
		backButton= (ImageButton)this.findViewById(R.id_activity_settingwifi.btnBack);
		Button addNewWordKey = (Button)this.findViewById(R.id.a_settingwifi_btnAddNewwordk); 
		// The add-network button starts hidden, so its listener only fires if something makes it
		// visible.
		addNewWordKey.setVisibility(View.GONE);
		
		OnClickListener clickAdapter0 = new SettingWifiBackClickListener(this);
		addNewWordKey.setOnClickListener(clickAdapter0);
		
		OnClickListener clickAdapter = new SettingWifiFinishClickListener(this);
		backButton.setOnClickListener(clickAdapter); 

		AdapterView.OnItemClickListener clickAdapter2= new SettingWifiItemClickListener(this); 
		wifiListView.setOnItemClickListener(clickAdapter2);

		wifiManager = new WifiHelper(this); 
		
        Log.d("Welrerio", "start scan wifi");
        wifiManager.startScan();
		// The list is built once here and nothing in this class rescans or refreshes it.
		List<ScanResult> list = wifiManager.getScanResults(); 
		ArrayList<WifiInfo> wifiInfoList = WifiInfo.fromScanResults(list);
		wifiAdapter = new WifiListAdapter(this,wifiInfoList);
		wifiListView.setAdapter(wifiAdapter); 								  

		// list must be non-null; when it is empty, settings are requested from the device instead.
		if (list.size() == 0){
			requestWifiSetup(deviceInfo.getDeviceId());
		}
        Log.d("Welrerio", "end scan wifi");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	final void showAddNetworkDialog(){
		new SettingWifiPasswordDialogCallback(activity, activity).showPopup(rootLayout);
	}

	/**
	 * The dialog can't be cancelled and has a maximum of 18. The ticker is started without a
	 * timeout, and its SettingWifiProgressListener keeps the SSID for the later check.
	 */
	final void waitForDeviceReset(String ssid){
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(getString(R.string.java_reseting_wait));
		dialog.setIndeterminate(false);
		dialog.setMax(18);
		dialog.setCancelable(false);
		dialog.show();
		ProgressTimer ticker = new ProgressTimer();
		ticker.setListener(new SettingWifiProgressListener(this, dialog, ssid));
		ticker.start();
	}

	final void checkConnectedSsid(String ssid){
		String currentSsid = new WifiHelper(this).getCurrentSsid();
		Log.d("Welrerio", "_wifimgr.GetSSID:" + currentSsid);
		// The comparison ignores case; a null current SSID or any other network sends the SSID to
		// the router screen as "ToSSID".
		if (currentSsid != null && currentSsid.equalsIgnoreCase(ssid)){
			openActivity(SettingWifiOKActivity.class);
		}else{
			Intent i = new Intent(this, SettingWifiRouterActivity.class);
			i.putExtra("ToSSID", ssid);
			this.startActivity(i);
		}
	}

	final void requestWifiSetup(String device_id){
		showProgress(getString(R.string.txt_Loading));
		// device_id goes both into the task's constructor and into its execute arguments.
		SettingWifiLoadSettingsTask loadTask = new SettingWifiLoadSettingsTask(this,device_id);
        loadTask.execute(device_id);
		 
	}
	public final void showWifiPasswordDialog(WifiInfo wInfo){	 
		new SettingWifiPasswordDialogCallbackExisting(this,this,wInfo).showAt(rootLayout);  
	}
	public final void submitWifiConfig(String device_id,String ssid,String encryptionType,String codeType,String password,WifiInfo wInfo){
		showProgress(getString(R.string.txt_Loading));	 
		SettingWifiConnectTask connectTask = new SettingWifiConnectTask(this,wInfo,ssid,password);
		// Arguments go in the order device_id, ssid, encryptionType, codeType, password. The task
		// also holds wInfo, ssid and password.
		connectTask.execute(new String[]{device_id,ssid,encryptionType,codeType,password});
	}
	 

}
