/*
 * Asks the user to join the target network and checks the phone's network again when a screen
 * started with request code 1 returns. CurSSID, ToSSID and DeviceMacAddress come from onCreate or
 * onNewIntent and feed the note through showNote. If the phone is then on ToSSID, ignoring case,
 * the STA activity starts with those values and this one finishes; otherwise a message names the
 * required network. The back key closes all device connections and finishes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.all.util.WifiHelper;

import smb.android.controls.SMBActivityBase;
import smb.util.TextUtils;

public class SetupAPToRouterNotRouterActivity extends SMBActivityBase {
	SetupAPToRouterNotRouterActivity selfActivity = this;
	Button btnSetting ;
	TextView tvToRouterNote ;
	
	String currentSsid ;
	String deviceMacAddress ;
	String toSsid ;
	
	private void showNote() {
		// toSsid must not be null, because String.replace throws NullPointerException on a null
		// replacement.
		Spanned sp = Html.fromHtml(TextUtils.replaceTags(getString(R.string.SetupAPToRouterNotRouter_Note).replace("{ToSSID}",toSsid)).toString());
		tvToRouterNote.setText(sp);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. resultCode and data are ignored, and the current SSID is
		// read again instead.
		switch(requestCode) {
		case 1 :
			String wifiSSID = new WifiHelper(this).getSsid();
			if(wifiSSID!=null&&wifiSSID.equalsIgnoreCase(toSsid)) {
				final Intent intent = new Intent(this,SetupAPToRouterSTAActivity.class);
				intent.putExtra("CurSSID", wifiSSID);
				// Both extras carry the joined SSID, because it has just been checked against
				// toSsid.
				intent.putExtra("ToSSID",wifiSSID);
				intent.putExtra("DeviceMacAddress", deviceMacAddress);
				startActivity(intent);
				selfActivity.finish();
			}else {
				showMessage("", this.getString(R.string.str_sel_SSID).replace("{ToSSID}",toSsid));
			}
			break ;
		default :	
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_router_not_router);
		btnSetting = (Button)findViewById(R.id_activity_setup_ap_router_not_router.btnSetting);
		tvToRouterNote = (TextView)findViewById(R.id_activity_setup_ap_router_not_router.tvToRouterNote);
		btnSetting.setOnClickListener(new SetupAPToRouterNotRouterSettingsClickListener(this));
		
		currentSsid = getIntent().getStringExtra("CurSSID");
		toSsid = getIntent().getStringExtra("ToSSID");
		deviceMacAddress = getIntent().getStringExtra("DeviceMacAddress");
		showNote();
	}
	/**
	 * The fields and the note are refreshed from the new intent.
	 */
	@Override protected void onNewIntent(Intent intent) {
		currentSsid = intent.getStringExtra("CurSSID");
		toSsid = intent.getStringExtra("ToSSID");
		deviceMacAddress = intent.getStringExtra("DeviceMacAddress");
		showNote();
	    super.onNewIntent(intent);
	}
	
	
	@Override protected void onDestroy() { 
		Log.d("Welrerio", "===========SetupAPToRouterNotRouterActivity onDestroy");
		super.onDestroy(); 
	} 
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Closes the connections held by LedDeviceManager when it has an instance, then finishes.
		// Returning true stops the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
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
}
