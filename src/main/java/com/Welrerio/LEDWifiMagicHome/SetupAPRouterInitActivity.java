/*
 * First screen of the access-point setup: one button leads into the router setup flow and the
 * other straight to the device list. The device info and current SSID come from the launching
 * intent and are replaced by onNewIntent. openSetupToRouter starts SetupAPToRouterActivity with
 * request code 0, and onActivityResult chooses the next screen from the returned result code,
 * forwarding that screen's extras. Back closes all device connections and finishes this screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import smb.android.controls.SMBActivityBase;

public class SetupAPRouterInitActivity extends SMBActivityBase {
	String currentSsid;
	LinearLayout halfLayout;
	LedDeviceInfo deviceInfo;
	Button settingButton;
	Button directButton;
	/**
	 * Cleared on every onStart and set when a handled result arrives; nothing in this class reads
	 * it.
	 */
	boolean resultReceived=false;
	CheckBox needShowCheckBox;
	SetupAPRouterInitActivity activity = this;
	 
	public SetupAPRouterInitActivity(){
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_ap_init);
        deviceInfo = (LedDeviceInfo) getIntent().getSerializableExtra("LedDeviceInfo");
        currentSsid = getIntent().getStringExtra("CurSSID");//可能为null
		settingButton = (Button)this.findViewById(R.id_activity_setup_ap_router.btnSetting); 
		directButton = (Button)this.findViewById(R.id_activity_setup_ap_router.btnDirect);
		needShowCheckBox = (CheckBox)this.findViewById(R.id_activity_setup_ap_router.chkNeedShow);
		halfLayout = (LinearLayout)this.findViewById(R.id_activity_setup_ap_router.layout_half);
		
  		OnClickListener clickAdapter = new SetupAPRouterInitClickListener(this); 
		settingButton.setOnClickListener(clickAdapter);
  		OnClickListener clickAdapter2 = new SetupAPRouterSaveClickListener(this); 
		directButton.setOnClickListener(clickAdapter2);

		// deviceInfo must be non-null here; one specific model hides the half layout.
		if(deviceInfo.getModel().equals("ZJ-Voice001"))
		{
			halfLayout.setVisibility( View.GONE );
		}
	} 

	@Override
	protected void onDestroy()
	{
		Log.d("Welrerio", "===========SetupAPIndexActivity onDestroy");
		super.onDestroy();
	}  
    /**
     * Closes every device connection when the manager exists, then only finishes this activity; no
     * process exit call is made here.
     */
    private void exitApp(){
        Log.d("Welrerio", "===========SetupAPIndexActivity.exitApp  System.exit(0)");
        LedDeviceManager manager =LedDeviceManager.getInstance();
        //取消连接
        if (manager!=null)
        	manager.closeAll();
        activity.finish();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		// Back always reports the key as handled after exitApp.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitApp();
		}else{
			ret =  super.onKeyDown(keyCode, event);
		}
		return ret;
	}
 
	/**
	 * Opens the device list with the "FromStartActivity" action and finishes this screen.
	 */
	final void openDeviceList(){
        Intent i = new Intent(activity,DeviceListActivity.class);
        i.setAction("FromStartActivity");
        startActivity(i);
        activity.finish();
	}

	final void openSetupToRouter(){
		Intent i = new Intent(activity,SetupAPToRouterActivity.class);
		i.putExtra("LedDeviceInfo", deviceInfo);
		i.putExtra("CurSSID", currentSsid);
		// Request code 0 is the one every branch of onActivityResult checks.
		startActivityForResult(i, 0);
	}

    @Override
    protected void onStart() {
    	resultReceived=false;
        super.onStart();
    } 

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("Welrerio", "SetupAPIndexActivity  onNewIntent");
        // The fields are replaced from the new intent, while getIntent still returns the original
        // one because setIntent is not called.
        deviceInfo = (LedDeviceInfo) intent.getSerializableExtra("LedDeviceInfo");
        currentSsid = intent.getStringExtra("CurSSID");//可能为null
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){  
		// Any other request or result code does nothing, and this screen stays open.
		if (requestCode==0 && resultCode==2){//返回到应用首页
			this.resultReceived=true;
			Intent i = new Intent(this,StartActivity.class);
	        this.startActivity(i);
	        activity.finish();
		}else if (requestCode==0 && resultCode==3){  
			this.resultReceived=true;
			openDeviceList();
		}else if (requestCode==0 && resultCode==1){  
			this.resultReceived=true;
			exitApp();
		}else if (requestCode==0 && resultCode==12){  
			this.resultReceived=true;
			String curSSID = data.getStringExtra("CurSSID");
			String toSSID = data.getStringExtra("ToSSID");
			String macAddress = data.getStringExtra("DeviceMacAddress");
			Intent i = new Intent(this,SetupAPToRouterNotRouterActivity.class);
			i.putExtra("CurSSID", curSSID);
			i.putExtra("ToSSID", toSSID);
			i.putExtra("DeviceMacAddress", macAddress);
			this.startActivity(i);
			activity.finish();
		}else if (requestCode==0 && resultCode==11){  
			this.resultReceived=true;
			String curSSID = data.getStringExtra("CurSSID");
			String macAddress = data.getStringExtra("DeviceMacAddress");
			Intent i = new Intent(this,SetupAPToRouterSTAActivity.class);
			i.putExtra("CurSSID", curSSID);
			i.putExtra("DeviceMacAddress", macAddress);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			this.startActivity(i);
			activity.finish();
		}
	}
}
