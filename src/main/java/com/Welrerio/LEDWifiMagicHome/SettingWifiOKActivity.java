/*
 * Shows the Wi-Fi setup success screen, where Back is consumed so the OK button's
 * SettingWifiOKBackClickListener is the only way to leave.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.Button;

import smb.android.controls.SMBActivityBase;

public class SettingWifiOKActivity extends SMBActivityBase {
	Button okButton;

	public SettingWifiOKActivity(){
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingwifi_ok);
		 
		okButton= (Button)this.findViewById(R.id_activity_settingwifi_ok.btnOK);
		 
  		OnClickListener clickAdapter = new SettingWifiOKBackClickListener(this); 
		okButton.setOnClickListener(clickAdapter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Returning true swallows Back; every other key goes to the base class.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	 
}
