/*
 * Shows and edits the remote (cloud) access settings of one LED device, looked up by its IP
 * address, and lists the user accounts bound to it. onCreate first makes sure the device manager
 * exists and knows the device, then binds views and listeners and calls loadDeviceData to start a
 * background task. The helper listener, task and callback classes call back into the
 * package-private final methods here to load bound accounts, bind the module, remove bindings and
 * show the waiting dialogs. updateRemoteViews reads remoteState and userAccounts, so remoteState
 * must be assigned before it runs. Nearly every network step calls showProgress before it starts.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.adapter.UserAccountAdapter;
import com.Welrerio.LEDWifiMagicHome.network.CloudStatus;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import smb.android.controls.AutofitTextView;

public class SettingDeviceRemoteActivityForAccount extends LEDActivityBase {
	LinearLayout rootLayout;
    /**
     * Accounts bound to the device; it starts empty, updateRemoteViews searches it for userId and
     * passes it to the list adapter.
     */
    List<SOUserAccount> userAccounts = new ArrayList<SOUserAccount>();
    ArrayList<SOUserDevice> userDevices = new ArrayList<SOUserDevice>();
    /**
     * Filled from the "user_id" extra and compared with each bound account's UserID to find the
     * current user's own binding.
     */
    String userId = "";
	LinearLayout myAuthorLayout;
	LinearLayout authorListLayout;
	ImageButton backButton;
	AutofitTextView titleView;
	TextView deviceTitleView;
	TextView appearanceView;
	TextView remoteStatusView;
	TextView userIdView;
	CheckBox openRemoteCheckBox;
	TextView myAuthInfoView;
	Button authorButton;
	ListView authorListView;
	
	String macAddress;
    String ipAddress;
    LedDeviceInfo deviceInfo;
    /**
     * Reset to 0 by requestRemoteAuth(false) and raised by one on each requestRemoteAuth(true), so
     * it counts retries since the last fresh request.
     */
    int retryCount=0;
    /**
     * Its remoteOpen and remoteConnected flags drive updateRemoteViews; it stays null until
     * assigned, and updateRemoteViews throws if called before that.
     */
    CloudStatus remoteState;
    UserAccountAdapter authorAdapter;
    /**
     * Alias of this, handed to AccountDeviceListItemClickListener along with the activity itself.
     */
    SettingDeviceRemoteActivityForAccount activity = this;
    
    public SettingDeviceRemoteActivityForAccount(){
    }
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_remote_dev);
        LedDeviceManager manager = LedDeviceManager.getInstance();
        // Without a device manager there is no device to look up, so the user is sent back to the
        // device list with the stack above it cleared and the scan action set, and this screen
        // returns before any view is bound.
        if (manager==null){
        	Intent i = new Intent(this,DeviceListActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        i.setAction("BackClearTopAndScan");
	        this.startActivity(i);
	        this.finish();
	        return;
        }
		userId  = getIntent().getStringExtra("user_id");

		// The MAC address extra is only used later to fetch bound users; the device itself is
		// found by IP below.
		macAddress= getIntent().getStringExtra("MacAddress");
        ipAddress= getIntent().getStringExtra("IpAddress");
        
		deviceInfo = manager.findDevice(ipAddress);
        // An IP the manager doesn't know ends the screen with a toast naming that IP, so
        // deviceInfo is non-null everywhere after this point.
        if (deviceInfo==null){
        	Toast.makeText(this,getString(R.string.java_can_not_find_ip)+":"+ipAddress+","+getString(R.string.java_pls_restart_appp),Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        
		rootLayout = (LinearLayout)this.findViewById(R.id_activity_set_remote_dev.layoutRoot);
		myAuthorLayout= (LinearLayout)this.findViewById(R.id_activity_set_remote_dev.layoutMyAuthor);
		authorListLayout= (LinearLayout)this.findViewById(R.id_activity_set_remote_dev.layoutAuthorList);
		backButton = (ImageButton)this.findViewById(R.id_activity_set_remote_dev.btnBack);
		titleView = (AutofitTextView)this.findViewById(R.id_activity_set_remote_dev.tvTitle);
		deviceTitleView = (TextView)this.findViewById(R.id_activity_set_remote_dev.tvDeviceTitle);
		appearanceView = (TextView)this.findViewById(R.id.a_set_remote_dev_tvAppearance);
		remoteStatusView = (TextView)this.findViewById(R.id_activity_set_remote_dev.tvRemoteStatus);
		userIdView= (TextView)this.findViewById(R.id.a_set_remote_dev_tvUserId);
		openRemoteCheckBox = (CheckBox)this.findViewById(R.id_activity_set_remote_dev.chkOpenRemote);
		myAuthInfoView = (TextView)this.findViewById(R.id_activity_set_remote_dev.tvMyAuthInfo);
		authorButton= (Button)this.findViewById(R.id_activity_set_remote_dev.btnAuthor);
		authorListView = (ListView)this.findViewById(R.id.list);
		
		appearanceView.setText(getString(R.string.ETUserRemete_HasBoundUsers));
		View emptyView = this.findViewById(android.R.id.empty);
		authorListView.setEmptyView(emptyView);
		
		// Both sections stay hidden until updateRemoteViews sees that remote access is open.
		myAuthorLayout.setVisibility(View.GONE);
		authorListLayout.setVisibility(View.GONE);
		userIdView.setText(userId);
		
		// Every listener gets this activity and calls back into its final methods.
		openRemoteCheckBox.setOnClickListener(new AccountSaveClickListener(this));

		OnClickListener clickAdapter = new AccountCloseListener(this);
		backButton.setOnClickListener(clickAdapter); 

		AdapterView.OnItemClickListener clickAdapter2 = new AccountItemClickListener(this);
		authorListView.setOnItemClickListener(clickAdapter2); 

		OnClickListener clickAdapter3 = new AccountRefreshClickListener(this);
		authorButton.setOnClickListener(clickAdapter3);
		
        String deviceName = deviceInfo.getName();
        // A null or empty name falls back to the unnamed label, so a nameless device shows as that
        // label followed by its MAC in parentheses.
        if (deviceName ==null || deviceName.equalsIgnoreCase("")){
        	deviceName= getString(R.string.str_Unnamed);
        }
        deviceTitleView.setText(deviceName + "(" + deviceInfo.getMacAddress() + ")");
		// Runs last so that the views and listeners are ready when the task reports back.
		loadDeviceData();
	}

	/**
	 * Shows the loading indicator and runs LoadDeviceSettingsTask with the device IP as its only
	 * argument.
	 */
	final void loadDeviceData(){
		showProgress(getString(R.string.txt_Loading));
		LoadDeviceSettingsTask loadTask = new LoadDeviceSettingsTask(this);
        loadTask.execute(new String[]{ipAddress});
	}

	/**
	 * Same pattern as loadDeviceData but runs SaveAccountSettingsTask on the device IP.
	 */
	final void reloadDeviceSettings(){
		showProgress(getString(R.string.txt_Loading));
		SaveAccountSettingsTask reloadTask = new SaveAccountSettingsTask(this);
        reloadTask.execute(new String[]{ipAddress});
	}

	/**
	 * Builds a one-entry action sheet (id 1, delete binding) for the chosen account; the popup is
	 * the AccountDeviceListItemClickListener itself, gets both the activity and its alias, and is
	 * anchored to the root layout.
	 */
	final void showAccountMenu(SOUserAccount userAccount){
		ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
		items.add(new ListValueItem(1, getString(R.string.ETUserRemete_DeleteBound)));
		ActionSheetPopup popup = new AccountDeviceListItemClickListener(this, activity, userAccount);
		popup.setItems(items);
		popup.showPopup(rootLayout);
	}

	/**
	 * Uses the same web call as deleteBinding's own-account branch, but reports to
	 * SaveResultCallback.
	 */
	final void unbindDevice(String deviceId){
		showProgress(getString(R.string.txt_Loading));
		WebApi.getUnbindMe(deviceId, new SaveResultCallback(this));
	}

	/**
	 * boundUserId must be non-null because equals is called on it.
	 */
	final void deleteBinding(String boundUserId, String deviceId){
		showProgress(getString(R.string.txt_Loading));
		// The own binding and another user's binding are removed by different calls
		if (boundUserId.equals(userId)){
			WebApi.getUnbindMe(deviceId, new AccountRemoteLogoutCallback(this));
		}else{
			WebApi.unbindUser(deviceId, boundUserId, new AccountRemoteRefreshCallback(this));
		}
	}

	/**
	 * A fresh request shows the auth progress message and resets the counter, while a retry keeps
	 * the current dialog and only counts. Both send a module description built from deviceInfo and
	 * the phone's default time zone through bindModule to AuthResultCallback.
	 */
	final void requestRemoteAuth(boolean retry){
		if (retry){
			retryCount++;
		}else{
			showProgress(getString(R.string.remote_GettingAuth));
			retryCount=0;
		}
		SOModuleItem item = new SOModuleItem();
		item.DeviceType = deviceInfo.getType();
		item.LedVersionNum = deviceInfo.getVersion();
		item.ModuleID = deviceInfo.getModel();
		item.MacAddress = deviceInfo.getMacAddress();
		TimeZone zone = TimeZone.getDefault();
		item.TimeZoneID = zone.getID();
		// TimeZone returns milliseconds, so both offsets are sent in seconds; one hour of DST
		// gives 3600000 / 1000 = 3600, and a raw offset of UTC+8 gives 28800.
		item.DSToffset = zone.getDSTSavings() / 1000;
		item.RawOffset = zone.getRawOffset() / 1000;
		WebApi.bindModule(item, new AuthResultCallback(this));
	}

	/**
	 * Sends the same payload as requestRemoteAuth, but always shows the loading indicator, leaves
	 * retryCount alone and reports to AccountRemoteSuccessCallback.
	 */
	final void submitModuleInfo(){
		SOModuleItem item = new SOModuleItem();
		item.DeviceType = deviceInfo.getType();
		item.LedVersionNum = deviceInfo.getVersion();
		item.ModuleID = deviceInfo.getModel();
		item.MacAddress = deviceInfo.getMacAddress();
		TimeZone zone = TimeZone.getDefault();
		item.TimeZoneID = zone.getID();
		item.DSToffset = zone.getDSTSavings() / 1000;
		item.RawOffset = zone.getRawOffset() / 1000;
		showProgress(getString(R.string.txt_Loading));
		WebApi.bindModule(item, new AccountRemoteSuccessCallback(this));
	}

	final void updateRemoteViews(){
		openRemoteCheckBox.setChecked(remoteState.remoteOpen);
		// When remote access is closed the two sections are not hidden here, so they keep their
		// current visibility, which is GONE unless an earlier call showed them.
		if (remoteState.remoteOpen){
			myAuthorLayout.setVisibility(View.VISIBLE);
			authorListLayout.setVisibility(View.VISIBLE);
			if (remoteState.remoteConnected){
				remoteStatusView.setText(getString(R.string.ETAcctCell_HasBound_Online));
			}else{
				remoteStatusView.setText(getString(R.string.ETAcctCell_HasBound_Offline));
			}
		}else{
			remoteStatusView.setText(getString(R.string.remote_remotestatus_off));
		}
		String currentUserId = userId;
		SOUserAccount myAccount = null;
		// Linear search by UserID that stops at the first match; each account's UserID must be
		// non-null.
		for (SOUserAccount userAccount : userAccounts){
			if (userAccount.UserID.equals(currentUserId)){
				myAccount = userAccount;
				break;
			}
		}
		// If the current user already has a binding, the bind button is hidden; otherwise it is
		// shown so the user can request authorization.
		if (myAccount != null){
			myAuthInfoView.setText(getString(R.string.remote_myauthor_hasauthor));
			myAuthInfoView.setText(getString(R.string.ETUserRemete_HasBound));
			authorButton.setVisibility(View.GONE);
		}else{
			myAuthInfoView.setText(getString(R.string.remote_myauthor_not_author));
			myAuthInfoView.setText(getString(R.string.ETUserRemete_UnBound));
			authorButton.setVisibility(View.VISIBLE);
		}
		// A new adapter is built over the same list on every refresh.
		authorAdapter = new UserAccountAdapter(this, userAccounts);
		authorListView.setAdapter(authorAdapter);
	}

	/**
	 * Bound users are fetched by MAC address, and the result goes to AccountListCallback.
	 */
	final void loadBoundAccounts(){
		showProgress(getString(R.string.txt_Loading));
		WebApi.getBindedUsers(macAddress, new AccountListCallback(this));
	}

	final void openRemoteStep2WaitingToReset(){
		Log.d("Welrerio", "openRemoteStep2WaitingToReset");
		// The user can't dismiss this dialog, and its bar runs from 0 to 100. AccountProgressListener
		// receives it and is driven by a ticker started with 20000.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(getString(R.string.remote_waitingforreset_msg));
		dialog.setIndeterminate(false);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		ProgressTimer ticker = new ProgressTimer();
		ticker.setListener(new AccountProgressListener(this, dialog));
		ticker.startWithTimeout(20000);
	}

	/**
	 * Same navigation as the missing-manager path in onCreate.
	 */
	final void backToDeviceList(){
		Intent i = new Intent(this,DeviceListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setAction("BackClearTopAndScan");
		this.startActivity(i);
		this.finish();
	}

	/**
	 * Runs SaveAccountTask on the device IP behind the loading indicator.
	 */
	final void closeRemote(){
		showProgress(getString(R.string.txt_Loading));
		SaveAccountTask closeTask = new SaveAccountTask(this);
		closeTask.execute(new String[]{ipAddress});
	}

	/**
	 * Same waiting dialog as openRemoteStep2WaitingToReset, with the close-remote message and
	 * AccountFinishProgressListener.
	 */
	final void closeRemoteWaitingToReset(){
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(getString(R.string.remote_waitingforreset_msg_colseRemote));
		dialog.setIndeterminate(false);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		ProgressTimer ticker = new ProgressTimer();
		ticker.setListener(new AccountFinishProgressListener(this, dialog));
		ticker.startWithTimeout(20000);
	}
}
