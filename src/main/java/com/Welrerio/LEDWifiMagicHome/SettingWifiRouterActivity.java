/*
 * Tells the user how to join the phone to the target network named by the "ToSSID" extra, with the
 * note text built from a string resource with placeholders. The Back key is consumed, so the two
 * button listeners control leaving. When an activity started with request code 0 returns, the
 * current SSID is checked against the target, and the screen shows either a completion dialog or a
 * toast naming the network.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.all.util.WifiHelper;

import smb.android.controls.SMBActivityBase;

public class SettingWifiRouterActivity extends SMBActivityBase {
	Button confirmButton;
	Button settingWifiButton;
	TextView noteView;
	String targetSsid;

	public SettingWifiRouterActivity(){
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingwifi_router); 

		// Must be present, because String.replace below rejects a null replacement.
		targetSsid = getIntent().getStringExtra("ToSSID");
		confirmButton = (Button)this.findViewById(R.id_activity_settingwifi_router.btnOK);
		settingWifiButton = (Button)this.findViewById(R.id_activity_settingwifi_router.btnSettingWifi);
		noteView = (TextView)this.findViewById(R.id_activity_settingwifi_router.tvNote); 
		 
  		OnClickListener clickAdapter = new SettingWifiRouterBackClickListener(this); 
  		confirmButton.setOnClickListener(clickAdapter);
  		
  		OnClickListener clickAdapter2 = new SettingWifiRouterSettingsClickListener(this); 
  		settingWifiButton.setOnClickListener(clickAdapter2);
  		
  		// Placeholders become HTML before Html.fromHtml styles them; for example "{s_b}Home{e_b}"
  		// becomes "<b>Home</b>" and shows in bold.
  		String resourceText = getString(R.string.java_SettingWifiRouterNote).replace("{ToSSID}", targetSsid).
  				replace("{BR}", "<br/>").
  				replace("{s_big}", "<big>").
  				replace("{e_big}", "</big>").
  				replace("{s_b}", "<b>").
  				replace("{e_b}", "</b>");
  		Spanned spannedText = Html.fromHtml(resourceText);
  		noteView.setText(spannedText);
	}
	 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){  
		// Only request code 0 is handled and resultCode is ignored; the outcome is decided by
		// reading the phone's current SSID again.
		switch(requestCode)
		{
		case 0:{
			WifiHelper wifiMgr = new WifiHelper(this);
			String ssid = wifiMgr.getCurrentSsid();
			// The case-insensitive match shows the completion dialog handled by
			// SettingWifiRouterConfirmListener; a null SSID or a different network shows a toast
			// with the target name in quotes.
			if (ssid!=null && ssid.equalsIgnoreCase(targetSsid)){
		        showOkDialog(getString(R.string.java_Setup_Completed) , getString(R.string.java_Click_OK_research), new SettingWifiRouterConfirmListener(this));
			}else{
				Toast.makeText(this, getString(R.string.java_Please_select_Wifi)+" '" + targetSsid+"'", Toast.LENGTH_LONG).show();
			}
		}break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
