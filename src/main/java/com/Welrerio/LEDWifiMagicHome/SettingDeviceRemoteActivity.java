/*
 * Manages remote (cloud) access for one LED device, looked up by the IP address in the intent.
 * onCreate binds the views and then either starts SelectRemoteTask with this phone's unique id and
 * the app version, or, when WebServiceClient.localModeEnabled is set, calls loadRemoteAuthors.
 * Opening remote access runs through three methods named step 1 to step 3: step 1 starts
 * SaveRemoteTask, step 2 shows a timed wait, and step 3 sends this phone and module to
 * RemoteAuthTask and can repeat with a retry count. Closing uses
 * removeAuthorizationAndCloseRemote, closeRemote and waitForCloseRemoteReset, which ends at the
 * device list. refreshRemoteStatus renders remoteState and the authors list.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;
import com.Welrerio.LEDWifiMagicHome.adapter.UserDeviceAdapter;
import com.Welrerio.LEDWifiMagicHome.network.CloudStatus;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTimer;

import java.util.ArrayList;
import java.util.TimeZone;

import smb.android.controls.AutofitTextView;

/**
 * 遥远设置
 */
public class SettingDeviceRemoteActivity extends LEDActivityBase {

    LinearLayout layoutRoot;
    LinearLayout layoutMyAuthor;
    LinearLayout layoutAuthorList;

    ImageButton btnBack;
    AutofitTextView tvTitle;
    TextView tvDeviceTitle;
    TextView tvRemoteStatus;
    CheckBox chkOpenRemote;
    TextView tvMyAuthInfo;
    Button btnAuthor;
    ListView authorListView;

    /**
     * Same object as this; used where a call needs the activity itself.
     */
    SettingDeviceRemoteActivity self3 = this;
    String ipAddress;
    LedDeviceInfo deviceInfo;
    /**
     * Read by refreshRemoteStatus, so it has to be set before that method runs.
     */
    CloudStatus remoteState;
    UserDeviceAdapter authorAdapter;

    /**
     * Authorized devices for this module; refreshRemoteStatus searches it for this phone and hands
     * it to the list adapter.
     */
    ArrayList<SOUserDevice> authors = new ArrayList<>();

    /**
     * Set to 0 by a first call to step 3 and raised by one on each retry call.
     */
    int retryCount = 0;


    /**
     * Starts LoadRemoteSettingsTask on the device IP behind the loading indicator.
     */
    final void loadRemoteAuthors() {
        this.showProgress(getString(R.string.txt_Loading));
        new LoadRemoteSettingsTask(this).execute(new String[]{this.ipAddress});
    }

    final void openRemoteStep1LoadWithSetOpenRemoteAnsy() {
        Log.d("AppLog", "openRemoteStep1LoadWithSetOpenRemoteAnsy");
        this.showProgress(getString(R.string.txt_Loading));
        // Step 1 of opening: SaveRemoteTask runs on the device IP.
        new SaveRemoteTask(this).execute(new String[]{this.ipAddress});
    }

    /**
     * Item id 1 (delete) is always offered. RemoteItemSelectListener receives the ids and acts on the
     * chosen one.
     */
    final void showAuthorMenu(SOUserDevice device) {
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(1, getString(R.string.remote_deleteauthor)));
        // only this phone's own authorization can be renamed
        if (AppPrefs.getInstance().getDeviceUniId().equalsIgnoreCase(device.DeviceID)) {
            items.add(new ListValueItem(2, getString(R.string.remote_modifyname)));
        }
        ActionSheetPopup menu = new RemoteItemSelectListener(this, this.self3, device);
        menu.setItems(items);
        menu.showPopup(this.layoutRoot);
    }

    /**
     * Starts RemoteUpdateTask with the authorized device id and this module's MAC.
     */
    final void deleteAuthorization(String deviceId) {
        this.showProgress(getString(R.string.txt_Loading));
        new RemoteUpdateTask(this, deviceId, this.deviceInfo.getMacAddress()).execute();
    }

    /**
     * Same task class as deleteAuthorization, with the given value in place of the MAC.
     */
    final void updateAuthorization(String deviceId, String value) {
        this.showProgress(getString(R.string.txt_Loading));
        new RemoteUpdateTask(this, deviceId, value).execute();
    }

    final void openRemoteStep3SaveAuthorizationDeviceAnsy(boolean retry) {
        Log.d("AppLog", "openRemoteStep3SaveAuthorizationDeviceAnsy:" + this.retryCount);
        // A first call shows the "getting authorization" progress and resets the counter. A retry
        // only counts up and reuses the progress already shown. For example, one first call and
        // two retries leave retryCount at 2; the log line above prints the value before this
        // change.
        if (retry) {
            this.retryCount++;
        } else {
            this.showProgress(getString(R.string.remote_GettingAuth));
            this.retryCount = 0;
        }
        String appv = App.getInstance().appVersion;
        String did = AppPrefs.getInstance().getDeviceUniId();
        // Describes this phone: type "Android", with the device model used as both name and spec.
        SOUserDevice device = new SOUserDevice();
        device.DeviceID = did;
        device.DevType = "Android";
        device.DevName = App.getInstance().model;
        device.Spec = App.getInstance().model;
        SOModuleItem module = new SOModuleItem();
        module.DeviceType = this.deviceInfo.getType();
        module.LedVersionNum = this.deviceInfo.getVersion();
        module.ModuleID = this.deviceInfo.getModel();
        // MacAddress is filled from getMacAddress(), the same value loadAuthorList sends.
        module.MacAddress = this.deviceInfo.getMacAddress();
        TimeZone zone = TimeZone.getDefault();
        module.TimeZoneID = zone.getID();
        // Java returns both time-zone offsets in milliseconds, so they are stored in seconds. For
        // example, a zone at UTC+8 without daylight saving gives RawOffset 28800 and DSToffset 0.
        module.DSToffset = zone.getDSTSavings() / 1000;
        module.RawOffset = zone.getRawOffset() / 1000;
        // The retry flag goes to the task along with both descriptions.
        new RemoteAuthTask(this, retry, device, module, appv).execute();
    }

    /**
     * Builds the same phone and module descriptions as step 3, but binds through BindModuleTask,
     * with the plain loading text and no retry counter.
     */
    final void authorizeThisDevice() {
        String appv = App.getInstance().appVersion;
        String did = AppPrefs.getInstance().getDeviceUniId();
        SOUserDevice device = new SOUserDevice();
        device.DeviceID = did;
        device.DevType = "Android";
        device.DevName = App.getInstance().model;
        device.Spec = App.getInstance().model;
        SOModuleItem module = new SOModuleItem();
        module.DeviceType = this.deviceInfo.getType();
        module.LedVersionNum = this.deviceInfo.getVersion();
        module.ModuleID = this.deviceInfo.getModel();
        module.MacAddress = this.deviceInfo.getMacAddress();
        TimeZone zone = TimeZone.getDefault();
        module.TimeZoneID = zone.getID();
        module.DSToffset = zone.getDSTSavings() / 1000;
        module.RawOffset = zone.getRawOffset() / 1000;
        this.showProgress(getString(R.string.txt_Loading));
        new BindModuleTask(this, device, module, appv).execute();
    }

    final void showRenameDialog(SOUserDevice device) {
        // Input dialog prefilled with the current DevName; RemoteNameListener receives the device
        // and handles the entered text.
        this.self3.showInputDialog(getString(R.string.remote_pop_renametitle),
                getString(R.string.remote_pop_devicename), device.DevName, new RemoteNameListener(this, device));
    }

    final void renameAuthorizedDevice(String deviceId, String name) {
        this.showProgress(getString(R.string.txt_Loading));
        // Starts RemoteDeleteTask with the new name as its only value.
        new RemoteDeleteTask(this, name).execute();
    }

    final void refreshRemoteStatus() {
        // The checkbox mirrors remoteOpen. The two sections are shown here only when remote access
        // is open; a closed state leaves their visibility as it was and shows only the off text.
        this.chkOpenRemote.setChecked(this.remoteState.remoteOpen);
        if (this.remoteState.remoteOpen) {
            this.layoutMyAuthor.setVisibility(View.VISIBLE);
            this.layoutAuthorList.setVisibility(View.VISIBLE);
            if (this.remoteState.remoteConnected) {
                this.tvRemoteStatus.setText(getString(R.string.remote_remotestatus_connected));
            } else {
                this.tvRemoteStatus.setText(getString(R.string.remote_remotestatus_disconnected));
            }
        } else {
            this.tvRemoteStatus.setText(getString(R.string.remote_remotestatus_off));
        }

        // This phone's unique id is compared with each author's DeviceID ignoring case, and the
        // first match wins. A match hides the authorize button; no match shows it.
        String did = AppPrefs.getInstance().getDeviceUniId();
        SOUserDevice myDevice = null;
        for (SOUserDevice author : this.authors) {
            if (author.DeviceID.equalsIgnoreCase(did)) {
                myDevice = author;
                break;
            }
        }
        if (myDevice != null) {
            this.tvMyAuthInfo.setText(getString(R.string.remote_myauthor_hasauthor));
            this.btnAuthor.setVisibility(View.GONE);
        } else {
            this.tvMyAuthInfo.setText(getString(R.string.remote_myauthor_not_author));
            this.btnAuthor.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every refresh and given this phone's id along with the list.
        this.authorAdapter = new UserDeviceAdapter(this, this.authors, did);
        this.authorListView.setAdapter(this.authorAdapter);
    }

    /**
     * Loads the authorized devices for this module, keyed by its MAC.
     */
    final void loadAuthorList() {
        String mac = this.deviceInfo.getMacAddress();
        this.showProgress(getString(R.string.txt_Loading));
        new LoadUserDevicesTask(this, mac).execute();
    }

    /**
     * Step 2 of opening remote access. The non-cancellable 0–100 bar is driven by
     * RemoteProgressListener, and the ticker is started with 20000.
     */
    final void openRemoteStep2WaitingToReset() {
        Log.d("AppLog", "openRemoteStep2WaitingToReset");
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(getString(R.string.remote_waitingforreset_msg));
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        ProgressTimer ticker = new ProgressTimer();
        ticker.setListener(new RemoteProgressListener(this, dialog));
        ticker.startWithTimeout(20000);
    }

    /**
     * Clears the activities above DeviceListActivity and asks it to scan again, then closes this
     * screen.
     */
    final void backToDeviceList() {
        Intent homeIntent = new Intent(this, DeviceListActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.setAction("BackClearTopAndScan");
        this.startActivity(homeIntent);
        this.finish();
    }

    /**
     * Closing step 1: drops this phone's authorization for the module in the cloud; RemoteSetupTask
     * then closes the module's remote connection.
     */
    final void removeAuthorizationAndCloseRemote(String deviceUniId, String mac) {
        this.showProgress(getString(R.string.txt_Loading));
        new RemoteSetupTask(this, deviceUniId, mac).execute();
    }

    /**
     * Starts SaveDeviceSettingsTask on the device IP behind the loading indicator.
     */
    final void closeRemote() {
        this.showProgress(getString(R.string.txt_Loading));
        new SaveDeviceSettingsTask(this).execute(new String[]{this.ipAddress});
    }

    /**
     * Same wait as step 2, with the close-remote message and ProgressFinishToDeviceList.
     */
    final void waitForCloseRemoteReset() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(getString(R.string.remote_waitingforreset_msg_colseRemote));
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        ProgressTimer ticker = new ProgressTimer();
        ticker.setListener(new ProgressFinishToDeviceList(this, dialog));
        ticker.startWithTimeout(20000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remote_dev);

        // Without a device manager the activity returns to the device list, exactly as
        // backToDeviceList does.
        if (LedDeviceManager.getInstance() == null) {
            Intent homeIntent = new Intent(this, DeviceListActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            homeIntent.setAction("BackClearTopAndScan");
            this.startActivity(homeIntent);

            this.finish();
        } else {
            this.ipAddress = this.getIntent().getStringExtra("IpAddress");
            this.deviceInfo = LedDeviceManager.getInstance().findDevice(this.ipAddress);

            // The IP has no known device, so the activity shows a toast naming the IP and finishes
            // before any view is bound.
            if ((this.deviceInfo == null)) {
              StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.java_can_not_find_ip)).append(":")
                  .append(this.ipAddress).append(",")
                  .append(getString(R.string.java_pls_restart_appp));

                Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();

                this.finish();
            } else {
                this.layoutRoot = findViewById(R.id_activity_set_remote_dev.layoutRoot);
                this.layoutMyAuthor = findViewById(R.id_activity_set_remote_dev.layoutMyAuthor);
                this.layoutAuthorList = findViewById(R.id_activity_set_remote_dev.layoutAuthorList);
                this.btnBack = findViewById(R.id_activity_set_remote_dev.btnBack);
                this.tvTitle = findViewById(R.id_activity_set_remote_dev.tvTitle);
                this.tvDeviceTitle = findViewById(R.id_activity_set_remote_dev.tvDeviceTitle);
                this.tvRemoteStatus = findViewById(R.id_activity_set_remote_dev.tvRemoteStatus);
                this.chkOpenRemote = findViewById(R.id_activity_set_remote_dev.chkOpenRemote);
                this.tvMyAuthInfo = findViewById(R.id_activity_set_remote_dev.tvMyAuthInfo);
                this.btnAuthor = findViewById(R.id_activity_set_remote_dev.btnAuthor);
                this.authorListView = findViewById(R.id.list);
                // Standard ListView behavior shows this view whenever the adapter has no rows.
                View emptyView = findViewById(android.R.id.empty);

                this.authorListView.setEmptyView(emptyView);
                // Both sections stay hidden until refreshRemoteStatus finds remote access open.
                this.layoutMyAuthor.setVisibility(View.GONE);
                this.layoutAuthorList.setVisibility(View.GONE);
                this.chkOpenRemote.setOnClickListener(new RemoteToggleClickListener(this));

                this.btnBack.setOnClickListener(new SettingCloseListener(this));

                this.authorListView
                        .setOnItemClickListener(new DeviceItemClickListener(this));

                this.btnAuthor
                        .setOnClickListener(new SettingSaveClickListener(this));

                // Outside local mode the cloud is queried first with this phone's id and the app
                // version. Local mode skips the cloud and loads the remote settings from the
                // device IP.
                if (!WebServiceClient.localModeEnabled) {
                    String appv = App.getInstance().appVersion;
                  String did = AppPrefs.getInstance().getDeviceUniId();
                    this.showProgress(getString(R.string.txt_Loading));
                    new SelectRemoteTask(this, did, appv).execute();
                } else {
                    this.loadRemoteAuthors();
                }

              // The title falls back to the Unnamed text when getName() is null or empty, and
              // getMacAddress() follows in parentheses.
              String name = this.deviceInfo.getName();
                if (name == null || name.equalsIgnoreCase("")) {
                    name = getString(R.string.str_Unnamed);
                }

                this.tvDeviceTitle.setText(name + "(" + this.deviceInfo.getMacAddress()
                        + ")");
            }
        }
    }

}
