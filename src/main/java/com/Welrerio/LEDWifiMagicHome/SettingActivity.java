/*
 * Shows the settings screen that lists the LED devices known to the device manager and opens
 * per-device settings for the one the user picks. onCreate has two paths: with no manager instance
 * it sends the user back to DeviceListActivity and finishes, and otherwise it binds the views,
 * attaches the listener objects and fills the list. The static helpers take the activity as a
 * parameter so that code outside the instance can drive its menus and dialogs. They rely on
 * rootLayout as the popup anchor and on the routerReady flag, and both of these are set only in
 * onCreate's normal path.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.adapter.LedDeviceAdapter;
import com.all.util.WifiHelper;

import java.util.ArrayList;
import java.util.Collections;

import smb.android.controls.SMBActivityBase;

public class SettingActivity extends SMBActivityBase{
	
	LinearLayout rootLayout;
	ImageButton backButton;
	TextView versionText;
	ListView deviceList;
	Button helpButton ;
	ArrayList<LedDeviceInfo> devices;
	LedDeviceAdapter adapter;
	/**
	 * Taken from the "update" intent extra, defaulting to false; when true, the version label
	 * turns into a red, underlined, clickable link.
	 */
	boolean updateAvailable = false;
	Button routerButton;
	/**
	 * True only when the WifiHelper check passes and the manager reports a first device. When
	 * true, onDeviceSelected skips its menu and opens device settings directly.
	 */
	boolean routerReady =false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settging_old);
        LedDeviceManager manager = LedDeviceManager.getInstance();

		updateAvailable = getIntent().getBooleanExtra("update", false);
   
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
        // DeviceListActivity before it receives the scan action. The activity then finishes
        // without binding any views, so the fields stay null on this path.
        if (manager == null) {
       	 Intent intent = new Intent( this, DeviceListActivity.class);
       	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
       	 intent.setAction("BackClearTopAndScan");
       	 startActivity(intent);
       	 finish();
        }
        else
        {
            rootLayout = (LinearLayout) findViewById(R.id_activity_settging.layoutRoot);
            backButton = (ImageButton) findViewById(R.id_activity_settging.btnBack);
            
            deviceList  = (ListView)findViewById(R.id.list);

            versionText = (TextView) findViewById(R.id_activity_settging.tvVer);
            helpButton = (Button) findViewById(R.id_activity_settging.btnHelp);
            routerButton = (Button) findViewById(R.id_activity_settging.btnConnectToRouter);
            
            
            versionText.setText(getString(R.string.txt_version)+ " " + App.getInstance().appVersion);
    		if(updateAvailable){
    			/*发现新版本*/
    	        String strState = self.getText(R.string.Seting_NewVersion).toString();
    			versionText.setText(getString(R.string.txt_version)+" "+App.getInstance().appVersion +strState);
    			versionText.setTextColor( 0xFFFF0000);//set red when found new version
    			versionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    			versionText.setOnClickListener(new SettingDownloadClickListener(this));
    		}
    		// The ListView shows this view in place of the rows whenever the adapter holds zero
    		// items.
    		View emptyView = findViewById(android.R.id.empty);
    		deviceList.setEmptyView(emptyView);

    		backButton.setOnClickListener(new SettingCloseClickListener(this));
    		deviceList.setOnItemClickListener(new SettingDeviceItemClickListener(this));
    		helpButton.setOnClickListener(new SettingHelpClickListener(this));
    		routerButton.setOnClickListener(new SettingActionClickListener(this));
    		refreshDeviceList();
    		// The router button and routerReady are decided together so that the visible button
    		// and the menu behaviour in onDeviceSelected stay consistent.
    		WifiHelper mWifiHelper = new WifiHelper(this);
    		if (	DeviceHelper.isValidDevice(mWifiHelper)&&
    				manager.getFirstDevice()!=null 
    				){
    			routerButton.setVisibility(View.VISIBLE);
    			this.routerReady = true;
    			
    		}
    		else {
    			routerButton.setVisibility(View.GONE);
    			this.routerReady = false;
    			
    		}
			helpButton.setVisibility(View.VISIBLE);
			
        }
    }
    
    @Override
    protected void onRestart() {
    	// Rebuilds the list each time the activity comes back, for example from
    	// SettingDeviceActivity, so that changes made there show up.
    	refreshDeviceList();
    	super.onRestart();
    }
	private void openDeviceSettings(LedDeviceInfo device){
		Intent intent =new Intent(this,SettingDeviceActivity.class);
		// The device id travels under the "IpAddress" key, so the receiving screen must read that
		// same key.
		intent.putExtra("IpAddress", device.getDeviceId());
		startActivity(intent);
	}

	/**
	 * Taps on disabled devices do nothing. An advanced-mode device shows a menu only while
	 * routerReady is false; for example, an enabled type-37 device gets items 1, 2 and 5, and any
	 * other advanced device gets items 1 and 2. In every other enabled case the settings screen
	 * opens at once.
	 */
	static void onDeviceSelected(SettingActivity activity, LedDeviceInfo device){
		if (device.enabled){
			if (device.supportsAdvancedMode() && !activity.routerReady){
				ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
				items.add(new ListValueItem(1, activity.getString(R.string.Setting_BaseSetting)));
				items.add(new ListValueItem(2, activity.getString(R.string.Setting_RemoteSetting)));
				if (device.getType() == 37){
					items.add(new ListValueItem(5, activity.getString(R.string.hera_item_Title)));
				}
				ActionSheetPopup menu = new SettingDeviceMenuListener(activity, activity.self, device);
				menu.setItems(items);
				menu.showPopup(activity.rootLayout);
			} else {
				activity.openDeviceSettings(device);
			}
		}
	}

	static void showDevicePrompt(SettingActivity activity, String text){
		new SettingWaitDialog(activity, activity.self, text).showAt(activity.rootLayout);
	}

	private void refreshDeviceList(){
		LedDeviceManager manager = LedDeviceManager.getInstance();
		// Copies the manager's devices into a new list and builds a new adapter on every call,
		// rather than updating the old one.
		devices= new ArrayList<LedDeviceInfo>(manager.getAllDevices());
		Collections.sort(devices,new SettingDeviceMacComparator(this));
		adapter = new LedDeviceAdapter(this, devices);
		deviceList.setAdapter(adapter);
	}

	static void openSettingsFor(SettingActivity activity, LedDeviceInfo device){
		activity.openDeviceSettings(device);
	}

	/**
	 * The item ids do not follow display order: dimmer is listed first with id 2, and RGB second
	 * with id 1. The menu listener receives the id, not the position.
	 */
	static void showControllerTypeMenu(SettingActivity activity, String text){
		ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
		items.add(new ListValueItem(2, activity.getString(R.string.ctrler_type_dimmer)));
		items.add(new ListValueItem(1, activity.getString(R.string.ctrler_type_rgb)));
		ActionSheetPopup menu = new SettingWiringTypeMenuListener(activity, activity.self, text);
		menu.setItems(items);
		menu.showPopup(activity.rootLayout);
	}

	/**
	 * Alias for this, passed to popups and dialogs as their context and used by backToSetupWizard
	 * to finish.
	 */
	SettingActivity self = this; 
	
	/**
	 * Returns to DeviceListActivity with the "GoToSetupWizard" action, clearing the activities
	 * above it, and closes this screen.
	 */
	public final void backToSetupWizard(){
	
		Intent intent = new Intent(this, DeviceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("GoToSetupWizard");
    	startActivity(intent);
    	self.finish();
    	
	}		
}
