/*
 * Shows the same device settings list as the local-only screen, adds an account section for
 * logging in and out, and reloads the modules bound to that account. One devices list and one
 * adapter are created once; refreshDeviceList refills that same list in place and notifies the
 * adapter, so the adapter must exist before the first refresh. When no router connection is
 * detected (routerReady false), onCreate shows the login area. It then either reuses a live WebApi
 * session or logs in again with credentials saved in AppPrefs. Login results come back through
 * onActivityResult with request code 101, and request code 102 just triggers a reload of bound
 * modules. The static helpers receive the activity and use rootLayout as the popup anchor and
 * self2 as the context.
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
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.adapter.LedDeviceAdapter;
import com.all.util.WifiHelper;

import java.util.ArrayList;
import java.util.Collections;

public class SettingActivityForAccount  extends LEDActivityBase{
	
	LinearLayout rootLayout;
	ImageButton backButton;
	TextView versionText;
	ListView deviceList;
	Button helpButton ;
	/**
	 * Created at construction and never replaced; refreshDeviceList clears and refills this same
	 * list, so the adapter built from it keeps seeing its current contents.
	 */
	ArrayList<LedDeviceInfo> devices =new ArrayList<LedDeviceInfo>();
	LedDeviceAdapter adapter;
	boolean updateAvailable = false;
    private LinearLayout loginLayout;
    TextView loginText;
	Button routerButton;
	boolean routerReady =false;
	/**
	 * Starts empty and receives the account id after a reused session or a successful login
	 * result.
	 */
	String userId ="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settging);
           LedDeviceManager manager = LedDeviceManager.getInstance();

           updateAvailable = getIntent().getBooleanExtra("update", false);
      
           // With no manager instance the activity hands off to DeviceListActivity with a scan
           // action and finishes. Views, adapter and listeners stay unset, so onRestart would have
           // no adapter to notify.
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
			   loginText =(TextView)findViewById(R.id.setting_tvLogin);
			   loginLayout = (LinearLayout)findViewById(R.id.LinearLayout2);
			   
               backButton = (ImageButton) findViewById(R.id_activity_settging.btnBack);
               
               deviceList  = (ListView)findViewById(R.id.list);

               versionText = (TextView) findViewById(R.id_activity_settging.tvVer);
               helpButton = (Button) findViewById(R.id_activity_settging.btnHelp);
               routerButton = (Button) findViewById(R.id_activity_settging.btnConnectToRouter);
               
               
               versionText.setText(getString(R.string.txt_version)+ " " + App.getInstance().appVersion);
			
			   helpButton.setVisibility(View.VISIBLE);
       		
		       View emptyView = findViewById(android.R.id.empty);
       		
		       deviceList.setEmptyView(emptyView);

               // The adapter has to be attached before refreshDeviceList below, because that
               // method calls notifyDataSetChanged on it rather than creating a new one.
               adapter = new LedDeviceAdapter(this, devices);
               deviceList.setAdapter(adapter);
               backButton.setOnClickListener(new AccountCloseClickListener(this));
       		   deviceList.setOnItemClickListener(new AccountDeviceItemClickListener(this));
       		   helpButton.setOnClickListener(new AccountHelpClickListener(this));
       		   routerButton.setOnClickListener(new AccountActionClickListener(this));
			   loginText.setOnClickListener(new AccountSyncClickListener(this));
       		   refreshDeviceList();
       		//如果路由器连接上了  就显示连接路由器按钮，不用显示登录页面
       		WifiHelper mWifiHelper = new WifiHelper(this);
       		// This single check drives three things together: router button visibility, login area
       		// visibility, and routerReady. That flag later decides both the device menu and
       		// whether login is attempted.
       		if (	DeviceHelper.isValidDevice(mWifiHelper)&&
       				manager.getFirstDevice()!=null 
       				){
       			routerButton.setVisibility(View.VISIBLE);
       			loginLayout.setVisibility(View.GONE);
       			this.routerReady = true;
       			
       		}
       		else {
       			//本地控制的状态下 显示登录按钮  不显示连接路由器按钮
       			routerButton.setVisibility(View.GONE);
       			loginLayout.setVisibility(View.VISIBLE);
       			this.routerReady = false;
       			
       		}
       		if(updateAvailable){
       			/*发现新版本*/
       	        String strState = self2.getText(R.string.Seting_NewVersion).toString();
       			versionText.setText(getString(R.string.txt_version)+" "+App.getInstance().appVersion +strState);
       			versionText.setTextColor( 0xFFFF0000);//set red when found new version
       			versionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
       			versionText.setOnClickListener(new AccountDownloadClickListener(this));
       		}
       		// The saved credentials are read under the "AccountUserID" and "AccountUserPwd" keys.
       		// If either one is empty, neither branch runs, and the login area simply waits for the
       		// user to tap it.
       		if (!this.routerReady){
       			//允许用户登录
       			String userID = AppPrefs.getInstance().getString("AccountUserID", "");
				String userPwd =AppPrefs.getInstance().getString("AccountUserPwd", "");
				// With a live session and stored credentials, no network login is needed, so the
				// user id is shown and the bound modules are fetched straight away.
				if (WebApi.loggedIn && !"".equals(userID) && !"".equals(userPwd)){
	    			//maybe logged in?
	    			loginText.setText(userID);
	    			userId = userID;
	    			loadDevices();
				} else if (!"".equals(userID) && !"".equals(userPwd)){	    			 
	    			// A progress indicator is shown before the asynchronous login starts.
	    			// AccountLoginCallback receives the user id so it can use it once the login
	    			// completes.
	    			showProgress(getString(R.string.txt_Loading));
	    	    	WebApi.login(userID, userPwd,
							new AccountLoginCallback(this,userID));
    			}
       		}
        }
    }
    
    @Override
    protected void onRestart() {
    	refreshDeviceList();
    	super.onRestart();
    }

	private void openDeviceSettings(LedDeviceInfo device){
		Intent intent =new Intent(this,SettingDeviceActivity.class);
		intent.putExtra("IpAddress", device.getDeviceId());
		startActivity(intent);
	}

	/**
	 * While logged in, the tap offers a one-item sign-out menu with id 1. Otherwise it opens
	 * LoginAccountActivity with request code 101, whose result is handled in onActivityResult.
	 */
	static void onLoginClick(SettingActivityForAccount account){
		if (WebApi.loggedIn){
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			items.add(new ListValueItem(1, account.getString(R.string.ETAcct_LoginOut)));
			ActionSheetPopup menu = new AccountLogoutMenuListener(account, account.self2);
			menu.setItems(items);
			menu.showPopup(account.rootLayout);
		} else {
			account.startActivityForResult(new Intent(account.self2, LoginAccountActivity.class), 101);
		}
	}

	/**
	 * Same rules as the local screen: disabled devices are ignored. An advanced-mode device gets a
	 * menu of items 1 and 2, plus 5 for type 37, but only while routerReady is false. Every other
	 * enabled device opens settings directly.
	 */
	static void onDeviceSelected(SettingActivityForAccount account, LedDeviceInfo device){
		if (device.enabled){
			if (device.supportsAdvancedMode() && !account.routerReady){
				ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
				items.add(new ListValueItem(1, account.getString(R.string.Setting_BaseSetting)));
				items.add(new ListValueItem(2, account.getString(R.string.Setting_RemoteSetting)));
				if (device.getType() == 37){
					items.add(new ListValueItem(5, account.getString(R.string.hera_item_Title)));
				}
				ActionSheetPopup menu = new AccountDeviceMenuListener(account, account.self2, device);
				menu.setItems(items);
				menu.showPopup(account.rootLayout);
			} else {
				account.openDeviceSettings(device);
			}
		}
	}

	static void showDevicePrompt(SettingActivityForAccount account, String text){
		new AccountDialog(account, account.self2, text).showAt(account.rootLayout);
	}
	
	private void refreshDeviceList(){
		LedDeviceManager manager = LedDeviceManager.getInstance();
		// Refills the shared list in place instead of building a new adapter, so the ListView
		// keeps its adapter and only redraws.
		devices.clear();
		devices.addAll(manager.getAllDevices());
		Collections.sort(devices,new AccountDeviceMacComparator(this));
		adapter.notifyDataSetChanged();
	}

	static void openSettingsFor(SettingActivityForAccount account, LedDeviceInfo device){
		account.openDeviceSettings(device);
	}

	static void showControllerTypeMenu(SettingActivityForAccount account, String text){
		ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
		// Ids are deliberately out of display order: dimmer is shown first with id 2, and RGB
		// second with id 1.
		items.add(new ListValueItem(2, account.getString(R.string.ctrler_type_dimmer)));
		items.add(new ListValueItem(1, account.getString(R.string.ctrler_type_rgb)));
		ActionSheetPopup menu = new AccountWiringTypeMenuListener(account, account.self2, text);
		menu.setItems(items);
		menu.showPopup(account.rootLayout);
	}

	/**
	 * Alias for this, used as the context for popups, dialogs, preferences and web calls, and for
	 * finishing in backToSetupWizard.
	 */
	SettingActivityForAccount self2 = this;

	final void loadDevices(){
    	// The progress indicator goes up before the asynchronous request.
    	// AccountModuleListCallback holds the activity and receives the bound-module result.
    	showProgress(getString(R.string.txt_Loading));
    	WebApi.getBindModules(new AccountModuleListCallback(this));
	}

	// sends the locally stored device names when saved credentials exist
	static void uploadDeviceNames(SettingActivityForAccount account){
		String userID = AppPrefs.getInstance().getString("AccountUserID", "");
		String userPwd = AppPrefs.getInstance().getString("AccountUserPwd", "");
		ArrayList<SODeviceNameInfo> names = ModeManager.getDeviceNameInfos(account.self2);
		// Nothing is sent when there are no local names or when either saved credential is empty.
		// For example, an empty stored password skips the upload even if names exist.
		if (names.size() > 0 && !"".equals(userID) && !"".equals(userPwd)){
			WebApi.updateDeviceNames(account.self2, userID, userPwd, names);
		}
	}


	/**
	 * Sends the user to DeviceListActivity with the "GoToSetupWizard" action, clearing the
	 * activities above it, and finishes this screen.
	 */
	public final void backToSetupWizard(){
	
		Intent intent = new Intent(this, DeviceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("GoToSetupWizard");
    	startActivity(intent);
    	self2.finish();
    	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        
        if(requestCode == 101)
        {
    		// Only result code 202 with non-null data counts as a successful login. The returned
    		// "user_id" becomes the label and userId before modules are reloaded.
    		if(resultCode == 202 && data != null) {
    			String userid = data.getStringExtra("user_id");
    	        loginText.setText(userid);
    	        userId = userid;
    	        loadDevices();
    		} else {
    			// Any other outcome of the login screen, including a cancel, marks the adapter's
    			// items as unbound.
    			adapter.updateBindState(false, null);
    		}
    	}


        // Checked separately from 101, so a result from the screen started with code 102 just
        // refreshes the bound modules whatever its result code.
        if(requestCode == 102){
			loadDevices();
        }
        
	}
	
	
	
	
}
