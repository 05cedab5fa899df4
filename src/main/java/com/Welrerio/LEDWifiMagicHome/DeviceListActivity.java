/*
 * Shows the LED controllers as an expandable list of groups and opens a control screen for each
 * device type. The list comes from the local LedDeviceManager when selectionMode is 1, or from
 * cloud module records when it is 2. The activity registers as an Observer of the manager, so
 * every notifyChanged, including those raised after the power commands here, redraws the list
 * through update. Every path that fills the list ends by installing a new DeviceListAdapter, and
 * update needs that adapter to exist. Static helpers take the activity as an argument and open
 * menus, dialogs and background tasks, while scanning, cloud login and module loading report back
 * through callbacks and tasks built with selfActivity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRecord;
import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;
import com.Welrerio.LEDWifiMagicHome.adapter.DeviceListAdapter;
import com.all.util.WifiHelper;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DeviceListActivity extends LEDActivityBase implements Observer
{
    /**
     * Built in onCreate and read only there, by DeviceHelper.isValidDevice, to decide whether the
     * local/remote switch is shown; startScan creates its own WifiHelper.
     */
    WifiHelper connHelper;

    ExpandableListView deviceListView;
    LinearLayout rootLayout;
    ImageButton settingButton;
    ImageButton scanButton;
    ProgressBar scanProgress;
    TextView titleView;
    TextView emptyView;
    TextView scanInfoView;
    Button allOnButton;
    Button allOffButton;
    Button addGroupButton;
    Button smartLinkButton;
    SegmentedRadioGroup segmentGroup;
    /**
     * A new adapter replaces this one each time the list is rebuilt, and update calls
     * notifyDataSetChanged on whichever adapter is current.
     */
    DeviceListAdapter adapter;
    /**
     * Groups currently on screen. Their positions in this list are the values of the move-to-group
     * menu items, and startScan empties the list before replacing it.
     */
    ArrayList<Group> groups;
    /**
     * Last module list received from the cloud, kept so that refreshDevices or switching back to
     * remote can redraw without a new request. It starts empty, so loadCloudDevices without
     * credentials shows the remote empty message.
     */
    List<SOModuleItem> cloudModules = new ArrayList<SOModuleItem>();
    /**
     * Alias of this, used where static helpers and nested listeners need the activity.
     */
    DeviceListActivity selfActivity = this;
    /**
     * Set by onNewIntent for each of its three handled actions and cleared in onStart.
     */
    boolean fromStartActivity = false;
    /**
     * 1 shows the manager's local devices and 2 shows cloud modules; selectLocal and selectRemote
     * set it, and refreshDevices branches on it.
     */
    int selectionMode = 1;
    /**
     * Passed to the account settings screen as the update extra.
     */
    boolean accountUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);

        rootLayout = (LinearLayout) findViewById(R.id_activity_devicelist.layoutRoot);
        deviceListView = (ExpandableListView) findViewById(R.id_activity_devicelist.lstDevice);
        settingButton = (ImageButton) findViewById(R.id_activity_devicelist.btnSetting);
        scanButton = (ImageButton) findViewById(R.id_activity_devicelist.btn_Scan);
        scanProgress = (ProgressBar) findViewById(R.id_activity_devicelist.progBarScanning);
        titleView = (TextView) findViewById(R.id_activity_devicelist.tvTitle);
        scanInfoView = (TextView) findViewById(R.id_activity_devicelist.tvScanInfo);
        emptyView = (TextView) findViewById(R.id_activity_devicelist.tvempty);
        allOnButton = (Button) findViewById(R.id_activity_devicelist.btnAllON);
        allOffButton = (Button) findViewById(R.id_activity_devicelist.btnAllOFF);
        addGroupButton = (Button) findViewById(R.id_activity_devicelist.btnAddGroup);
        smartLinkButton = (Button) findViewById(R.id_activity_devicelist.btnSmartLink);
        segmentGroup = (SegmentedRadioGroup) findViewById(R.id_activity_devicelist.segment_Group);

        // With the empty view attached, the list shows emptyView whenever the adapter has no
        // groups, so later code only changes its text for the local and remote cases.
        deviceListView.setEmptyView(emptyView);
        scanProgress.setVisibility(View.INVISIBLE);
        scanInfoView.setVisibility(View.INVISIBLE);

        // Each listener is given this activity so it can call back into it. They are attached
        // before the manager is checked, so they are also set on the path that finishes at once.
        scanButton.setOnClickListener(new DeviceListClickListener(this));
        settingButton.setOnClickListener(new AddDeviceClickListener(this));
        deviceListView.setOnGroupClickListener(new GroupClickListener(this));
        allOnButton.setOnClickListener(new ToggleOnClickListener(this));
        allOffButton.setOnClickListener(new ToggleOffClickListener(this));
        addGroupButton.setOnClickListener(new AddTimerClickListener(this));
        smartLinkButton.setOnClickListener(new SmartLinkClickListener(this));
        // The local segment is checked before the change listener is attached, so this first
        // selection does not fire ViewModeChangeListener and selectionMode keeps its default of 1.
        segmentGroup.check(R.id_activity_devicelist.rdbtnLocal);
        segmentGroup.setOnCheckedChangeListener(new ViewModeChangeListener(this));

        connHelper = new WifiHelper(this);
        LedDeviceManager manager = LedDeviceManager.getInstance();
        // Without a manager instance no device list can be built, so the app goes back to
        // StartActivity and this activity finishes. Otherwise the observer is registered first,
        // and refreshDevices then installs the adapter that update relies on.
        if (manager != null) {
            manager.addObserver(this);
            refreshDevices();
            LedDeviceManager.getInstance().reconnectAll();
        } else {
            startActivity(new Intent(this, StartActivity.class));
            this.finish();
        }
        // The local/remote switch is hidden whenever DeviceHelper.isValidDevice accepts the
        // current Wi-Fi helper, which leaves the screen in local mode.
        if (DeviceHelper.isValidDevice(connHelper))
            segmentGroup.setVisibility(View.GONE);
        else
            segmentGroup.setVisibility(View.VISIBLE);

        // Called on every creation, but uploadDeviceNames sends nothing unless stored names and
        // both saved credentials exist.
        uploadDeviceNames();
    }

    /**
     * In remote mode the cached cloudModules are redrawn without contacting the server; any other
     * mode value reads the manager's current devices.
     */
    final void refreshDevices() {
        if (selectionMode == 2)
            selfActivity.showCloudDevices(cloudModules);
        else
            showLocalDevices();
    }

    /**
     * Opens the group-name dialog with an empty default; NewGroupNameListener receives the typed
     * name together with the device that goes into the new group.
     */
    static void showAddGroupDialog(DeviceListActivity activity, LedDeviceInfo device) {
        activity.showInputDialog(activity.getString(R.string.LIST_Add_Group), activity.getString(R.string.LIST_Group_name), "",
                new NewGroupNameListener(activity, device));
    }

    /**
     * The device's channel count is passed on as the protocol type, the same value openDevice
     * sends as ProtocalType. Progress is shown before the task starts.
     */
    static void switchDevicePower(DeviceListActivity activity, LedDeviceInfo device, Boolean isOn) {
        int protocolType = device.getChannelCount();
        activity.showProgress(activity.getString(R.string.txt_Loading));
        new PowerToggleTask(activity, protocolType, device, isOn).execute(new LedDeviceInfo[]{device});
    }

    /**
     * Values 1 (delete group) and 2 (rename) identify the two items. GroupMenuAction is built with
     * the group, and the popup is anchored to the root layout.
     */
    static void showGroupMenu(DeviceListActivity activity, Group group) {
        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        items.add(new ListValueItem(1, activity.getString(R.string.LIST_Delete_Group)));
        items.add(new ListValueItem(2, activity.getString(R.string.txt_Rename)));
        ActionSheetPopup actionSheet = new GroupMenuAction(activity, activity.selfActivity, group);
        actionSheet.setItems(items);
        actionSheet.showPopup(activity.rootLayout);
    }

    /**
     * Opens the wiring dialog with false and no bundle, unlike the dispatch paths, which pass true
     * together with the prepared screen extras.
     */
    static void chooseWiringType(DeviceListActivity activity, String fw) {
        activity.showWiringChoice(false, fw, null);
    }

    /**
     * Progress is shown first, then both strings go to RemoteRequestTask, which is started with no
     * parameters.
     */
    static void deleteRemoteDevice(DeviceListActivity activity, String first, String second) {
        activity.showProgress(activity.getString(R.string.txt_Loading));
        new RemoteRequestTask(activity, first, second).execute(new Void[0]);
    }

    // Opens the control screen of a device reached through the cloud
    static void openRemoteDeviceActivity(DeviceListActivity activity, String title, ArrayList<String> addressList,
                                         int deviceType, int protocalType, int ledVersionNum) {
        // Every screen gets the same extras. IsRemoteControl true is what separates these launches
        // from openDeviceActivity, which never sets it. Most branches use request code 11, which
        // onActivityResult handles, but type 224 uses startActivity and never reports back. A type
        // that matches no branch opens nothing.
        Bundle data = new Bundle();
        data.putStringArrayList("AddressList", addressList);
        data.putString("Title", title);
        data.putInt("DeviceType", deviceType);
        data.putInt("ProtocalType", protocalType);
        data.putInt("LEDVersionNum", ledVersionNum);
        data.putBoolean("IsRemoteControl", true);

        // Type checks run top to bottom and the first match wins. This table differs from
        // openDeviceActivity: here 2 and 49 both open CtrlLEDBrightnessActivity, and 1, 3, 19 and
        // 20 have no explicit branch.
        if (deviceType == 4) {
            Intent intent = new Intent(activity, TabRGBWUFOActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 128) {
            Intent intent = new Intent(activity, TabFishActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 129) {
            Intent intent = new Intent(activity, TabStripActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 161 || deviceType == 160) {
            Intent intent = new Intent(activity, TabLampHolderActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 34 || deviceType == 50) {
            Intent intent = new Intent(activity, TabCCTBlubActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 18) {
            Intent intent = new Intent(activity, TabCCTALLActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 68 || deviceType == 84) {
            Intent intent = new Intent(activity, TabRGBWBlubActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (LedDeviceInfo.isSpecialType(deviceType)) {
            Intent intent = new Intent(activity, TabRGBCWSingleActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 2 || deviceType == 49) {
            Intent intent = new Intent(activity, CtrlLEDBrightnessActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 51) {
            // The wiring lookup is keyed by the first address. With -1 the controller-type menu
            // opens with no bundle and false, so this call starts no screen. A stored value is
            // sent as the WiringType extra; for example, a stored 2 opens TabRGBMiniActivity with
            // WiringType 2.
            int wiring = AppPrefs.getInstance().getWiringType(addressList.get(0));
            if (wiring == -1) {
                activity.showControllerTypeMenu(addressList.get(0), null, false);
            } else {
                data.putInt("WiringType", wiring);
                Intent intent = new Intent(activity, TabRGBMiniActivity.class);
                intent.putExtras(data);
                activity.startActivityForResult(intent, 11);
            }
        } else if (deviceType == 66) {
            Intent intent = new Intent(activity, TabCCTCeilingActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 131) {
            Intent intent = new Intent(activity, TabNewFishbowlActivity.class);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 11);
        } else if (deviceType == 224) {
            Intent intent = new Intent(activity, VoiceBoxActivity.class);
            intent.putExtras(data);
            activity.startActivity(intent);
        } else if (deviceType == 37) {
            // For type 37, a value of -1 leads to the wiring dialog with true and the prepared
            // extras, rather than to the controller-type menu used for type 51.
            int wiring = AppPrefs.getInstance().getWiringType(addressList.get(0));
            if (wiring == -1) {
                activity.showWiringChoice(true, addressList.get(0), data);
            } else {
                data.putInt("WiringType", wiring);
                Intent intent = new Intent(activity, TabRGBCWBothActivity.class);
                intent.putExtras(data);
                activity.startActivityForResult(intent, 11);
            }
        }
    }

    /**
     * Static entry that installs a cloud module list on the given activity, which also replaces
     * its cloudModules.
     */
    static void applyCloudDevices(DeviceListActivity activity, List<SOModuleItem> deviceArray) {
        activity.showCloudDevices(deviceArray);
    }

    /**
     * The dimmer item comes first with value 2, then RGB with value 1. fw, openActivity and bundle
     * go to WiringTypeAction unchanged, so the null bundle from the remote path reaches it as
     * null.
     */
    private void showControllerTypeMenu(final String fw, final Bundle bundle, boolean openActivity) {

        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        items.add(new ListValueItem(2, getString(R.string.ctrler_type_dimmer)));
        items.add(new ListValueItem(1, getString(R.string.ctrler_type_rgb)));

        ActionSheetPopup actionSheet = new WiringTypeAction(this, selfActivity, fw, openActivity, bundle);
        actionSheet.setItems(items);
        actionSheet.showPopup(rootLayout);
    }

    // Opens the control screen matching the device type
    private void openDeviceActivity(final String mac, final ArrayList<String> addressList, int deviceType, int protocalType, int ledVersionNum) {
        // The first parameter becomes the Title extra: openGroup passes the group name and
        // openDevice passes the device name. No IsRemoteControl flag is set and every screen
        // starts with startActivity, so onActivityResult receives nothing from these launches.
        Bundle data = new Bundle();
        data.putStringArrayList("AddressList", addressList);
        data.putString("Title", mac);
        data.putInt("DeviceType", deviceType);
        data.putInt("LEDVersionNum", ledVersionNum);
        data.putInt("ProtocalType", protocalType);

        Log.d("Welrerio", "Connect Device Type :" + deviceType);

        // The first match wins. Compared with the remote table, 20 is grouped with 68 and 84, 19
        // with 34 and 50, 3 has its own screen, 2 and 49 open different screens, and 1 is grouped
        // with 51.
        if (deviceType == 4) {
            Intent intent = new Intent(this, TabRGBWUFOActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 128) {
            Intent intent = new Intent(this, TabFishActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 129) {
            Intent intent = new Intent(this, TabStripActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 161 || deviceType == 160) {
            Intent intent = new Intent(this, TabLampHolderActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 20 || deviceType == 68 || deviceType == 84) {
            Intent intent = new Intent(this, TabRGBWBlubActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 19 || deviceType == 34 || deviceType == 50) {
            Intent intent = new Intent(this, TabCCTBlubActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 3) {
            Intent intent = new Intent(this, TabMiniCCTActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 18) {
            Intent intent = new Intent(this, TabCCTALLActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (LedDeviceInfo.isSpecialType(deviceType)) {
            Intent intent = new Intent(this, TabRGBCWSingleActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 1 || deviceType == 51) {
            // Wiring types are stored per MAC address. For a group, the first address decides
            // the wiring for the whole group.
            String macFw = LedDeviceManager.getInstance().findDevice(addressList.get(0)).getMacAddress();
            AppPrefs appPrefs = AppPrefs.getInstance();
            int wiring = appPrefs.getWiringType(macFw);
            // With -1 the controller-type menu receives the prepared extras and true, and no
            // screen starts here. A stored value is copied into WiringType and TabRGBMiniActivity
            // opens at once.
            if (wiring == -1) {
                showControllerTypeMenu(macFw, data, true);
            } else {
                data.putInt("WiringType", wiring);
                Intent intent = new Intent(this, TabRGBMiniActivity.class);
                intent.putExtras(data);
                startActivity(intent);
            }
        } else if (deviceType == 2) {
            Intent intent = new Intent(this, TabMiniBrightnessActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 49) {
            Intent intent = new Intent(this, CtrlLEDBrightnessActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 66) {
            Intent intent = new Intent(this, TabCCTCeilingActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 131) {
            Intent intent = new Intent(this, TabNewFishbowlActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 224) {
            Intent intent = new Intent(this, VoiceBoxActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else if (deviceType == 37) {
            int wiring;

            // This is the same lookup as in the 1/51 branch. The first id must be known to the
            // manager, because findDevice's result is used without a null check.
            String macFw = LedDeviceManager.getInstance().findDevice(addressList.get(0)).getMacAddress();
            AppPrefs appPrefs = AppPrefs.getInstance();
            wiring = appPrefs.getWiringType(macFw);
            if (wiring == -1)
            {
                // Without a stored wiring value, the wiring dialog (not the controller menu) gets
                // the extras and true. With a stored value, TabRGBCWBothActivity opens carrying
                // WiringType.
                this.showWiringChoice(true, macFw, data);
            } else {
                data.putInt("WiringType", wiring);
                Intent intent = new Intent(this, TabRGBCWBothActivity.class);
                intent.putExtras(data);
                startActivity(intent);
            }
        }
    }

    /**
     * Sorts the caller's list in place with DeviceNameComparator, so GroupManager receives devices
     * already in order. It then builds the groups and a fresh adapter.
     */
    private void showDevices(ArrayList<LedDeviceInfo> deviceArray) {
        Collections.sort(deviceArray, new DeviceNameComparator(this));

        groups = GroupManager.groupDevicesByGroup(deviceArray, this);
        adapter = new DeviceListAdapter(this, groups);
        adapter.setListener(new DeviceEventListener(this));
        deviceListView.setAdapter(adapter);

        // Index i of groups is group position i in the adapter just built from the same list.
        // Expansion is reapplied from each group's isExpanded because setting a new adapter does
        // not carry over the earlier expansion.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isExpanded())
                deviceListView.expandGroup(i);
            else
                deviceListView.collapseGroup(i);
        }
    }

    /**
     * Each module becomes a placeholder LedDeviceInfo. A stored record found by the module's MAC
     * address supplies the name and extra, and is skipped when the lookup returns null.
     */
    private void showCloudDevices(List<SOModuleItem> deviceArray) {
        cloudModules = deviceArray;

        ArrayList<LedDeviceInfo> devices = new ArrayList<LedDeviceInfo>();
        for (SOModuleItem module : cloudModules) {
            LedDeviceInfo device = new LedDeviceInfo();
            DeviceRecord record = GroupManager.getGroupDevice(module.MacAddress, selfActivity);
            if (record != null) {
                device.setName(record.getDeviceName());
                device.setModelInfo(record.getDeviceType(), record.getLedVersionNum(), module.ModuleID);
                device.setExtra(record.getExtra());
            }
            // This runs after the record is applied, so the module's type, version and id replace
            // any values the record set.
            device.setModelInfo(module.DeviceType, module.LedVersionNum, module.ModuleID);
            // onActivityResult matches the returned "MacAddress" against getMacAddress().
            device.setMacAddress(module.MacAddress);
            // Cloud entries get an empty device id and enabled false. sendCount marks online
            // modules with 3 and offline ones with 4, and showDeviceMenu offers delete only when
            // enabled is false and sendCount is 4.
            device.setDeviceId("");
            if (module.IsOnline)
                device.sendCount = 3;
            else
                device.sendCount = 4;
            device.enabled = false;
            devices.add(device);
        }
        // An empty module list still installs an empty adapter, so stale local rows disappear and
        // emptyView shows the remote text.
        if (devices.size() == 0) {
            emptyView.setText(R.string.list_canot_find_empty_retmote);
            groups = new ArrayList<Group>();
            adapter = new DeviceListAdapter(this, groups);
            deviceListView.setAdapter(adapter);
        } else
            showDevices(devices);
    }

    /**
     * The manager's devices are copied into a new list, so sending iterates over a snapshot and
     * not the manager's own collection. Nothing happens without a manager.
     */
    static void setAllDevicesPower(boolean isOn) {
        LedDeviceManager manager = LedDeviceManager.getInstance();
        if (manager != null) {
            sendPowerToDevices(new ArrayList<LedDeviceInfo>(manager.getAllDevices()), isOn);
        }
    }

    /**
     * DeviceListDialog receives both activity references plus fw, openActivity and data unchanged,
     * and is anchored to the root layout.
     */
    private void showWiringChoice(boolean openActivity, String fw, Bundle data) {
        DeviceListDialog dialog = new DeviceListDialog(this, selfActivity, fw, openActivity, data);
        dialog.showAt(rootLayout);
    }

    // Devices of type 68 and 84 may share a group; other types only join groups of their own type
    static boolean isSameTypeAsGroup(Group group, LedDeviceInfo device) {
        // Reads the first member, so the group must not be empty. Example: device 84 against a
        // group led by 68 gives true, while device 51 against a group led by 1 gives false.
        LedDeviceInfo first = group.getDevices().get(0);
        if (device.getType() != 68 && device.getType() != 84) {
            if (first.getType() == device.getType()) {
                return true;
            }
        } else if (first.getType() == 68 || first.getType() == 84) {
            return true;
        }
        return false;
    }

    static void showDeviceMenu(DeviceListActivity activity, LedDeviceInfo device) {
        // For a device with a non-empty extra, the menu uses values 1 (remove from group), 2
        // (move) and 3 (rename). Otherwise it uses 1 (add to group) and 2 (rename). Both menus add
        // value 5 for type 37 and value 4 for types 1 and 51, with the same title string. Value 3
        // therefore means rename in the first menu and delete in the second, each handled by its
        // own action class.
        if (device.getExtra() != null && !device.getExtra().equalsIgnoreCase("")) {
            ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
            items.add(new ListValueItem(1, activity.getString(R.string.LIST_DeleteFrom_Group)));
            items.add(new ListValueItem(2, activity.getString(R.string.LIST_Move_Group)));
            items.add(new ListValueItem(3, activity.getString(R.string.txt_Rename)));
            if (device.getType() == 37) {
                items.add(new ListValueItem(5, activity.getString(R.string.hera_item_Title)));
            }
            if (device.getType() == 1 || device.getType() == 51) {
                items.add(new ListValueItem(4, activity.getString(R.string.hera_item_Title)));
            }
            ActionSheetPopup actionSheet = new DeviceRemoveAction(activity, activity.selfActivity, device);
            actionSheet.setItems(items);
            actionSheet.showPopup(activity.rootLayout);
        } else {
            ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
            items.add(new ListValueItem(1, activity.getString(R.string.LIST_Add_To_Group)));
            items.add(new ListValueItem(2, activity.getString(R.string.txt_Rename)));
            if (device.getType() == 37) {
                items.add(new ListValueItem(5, activity.getString(R.string.hera_item_Title)));
            }
            if (device.getType() == 1 || device.getType() == 51) {
                items.add(new ListValueItem(4, activity.getString(R.string.hera_item_Title)));
            }
            // Example, ignoring the type-specific items: an offline cloud module, with enabled
            // false and sendCount 4, gets items 1, 2 and 3, while the same module online, with
            // sendCount 3, gets only 1 and 2.
            if (!device.enabled && device.sendCount == 4) {
                items.add(new ListValueItem(3, activity.getString(R.string.txt_delete)));
            }
            ActionSheetPopup actionSheet = new DeviceMenuAction(activity, activity.selfActivity, device);
            actionSheet.setItems(items);
            actionSheet.showPopup(activity.rootLayout);
        }
    }

    /**
     * The first member's type, channel count and version choose the screen for every id in the
     * group, and the group name becomes the title. An empty group only shows the no-devices
     * message.
     */
    static void openGroup(DeviceListActivity activity, Group group) {
        if (group.getDevices().size() <= 0) {
            activity.showMessage(activity.getString(R.string.LIST_No_devices), activity.getString(R.string.LIST_No_devices_Note));
        } else {
            LedDeviceInfo device = group.getDevices().get(0);
            ArrayList<String> addressList = group.getDeviceIds();
            activity.openDeviceActivity(group.getGroupName(), addressList, device.getType(), device.getChannelCount(), device.getVersion());
        }
    }

    /**
     * Opens the same controller-type menu as the remote type-51 path, with no bundle and false.
     */
    static void showControllerTypeChoice(DeviceListActivity activity, String fw) {
        activity.showControllerTypeMenu(fw, null, false);
    }

    /**
     * The command format follows the channel count: 2 uses LegacyCommandBuilder, 1 uses
     * ChecksumCommandBuilder, and any other count uses LedCommandBuilder with false. Example:
     * counts 2, 1 and 3 give legacy, checksum and standard commands. Each device with a state then
     * has its connected flag set to isOn. notifyChanged fires once per such device and reaches
     * update while this activity is registered.
     */
    static void sendPowerToDevices(ArrayList<LedDeviceInfo> devices,
                                   boolean isOn) {
        LedDeviceManager manager = LedDeviceManager.getInstance();
        if (manager == null)
            return;
        for (LedDeviceInfo device : devices) {
            int channelCount = device.getChannelCount();
            byte[] command;
            if (channelCount == 2) {
                command = LegacyCommandBuilder.getPowerCommand(isOn);
                manager.sendTo(device.getDeviceId(), command);
            } else if (channelCount == 1) {
                command = ChecksumCommandBuilder.getPowerChecksumCommand(isOn);
                manager.sendTo(device.getDeviceId(), command);
            } else {
                command = LedCommandBuilder.getPowerCommand(isOn, false);
                manager.sendTo(device.getDeviceId(), command);
            }
            if (device.getState() != null) {
                device.getState().setConnected(isOn);
                LedDeviceManager.getInstance().notifyChanged();
            }
        }
    }

    // For types 68 and 84: true when any group member differs in type or LED version
    static boolean hasMismatchedDevice(Group group, LedDeviceInfo device) {
        // Example: device 68 version 2 against members 68 v2 and 84 v2 returns true at the 84
        // member, and against 68 v2 and 68 v3 it returns true at the v3 member. Any other device
        // type, or an empty group, returns false.
        if (device.getType() == 68 || device.getType() == 84) {
            for (LedDeviceInfo member : group.getDevices()) {
                if (device.getType() != member.getType()
                        || member.getVersion() != device.getVersion()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts the single device id in a list so it goes through the same dispatch as a group, with
     * the device name as title.
     */
    static void openDevice(DeviceListActivity activity, LedDeviceInfo device) {
        ArrayList<String> addressList = new ArrayList<String>();
        addressList.add(device.getDeviceId());
        activity.openDeviceActivity(device.getName(), addressList, device.getType(), device.getChannelCount(), device.getVersion());
    }

    /**
     * Prefills the current group name; GroupNameInputListener is given the group to rename.
     */
    static void showRenameGroupDialog(DeviceListActivity activity, Group group) {
        activity.selfActivity.showInputDialog(activity.getString(R.string.LIST_Rename_group_Title),
                activity.getString(R.string.LIST_Rename_group_Note), group.getGroupName(), new GroupNameInputListener(activity, group));
    }

    /**
     * Prefills the current device name; DeviceRenameListener2 is given the device.
     */
    static void showRenameDeviceDialog(DeviceListActivity activity, LedDeviceInfo device) {
        activity.selfActivity.showInputDialog(activity.getString(R.string.LIST_Device_rename),
                activity.getString(R.string.LIST_Type_Device_rename), device.getName(), new DeviceRenameListener2(activity, device));
    }

    static void showMoveToGroupMenu(DeviceListActivity activity, LedDeviceInfo device) {
        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        // Only visible groups are offered. Each item's value is the group's index in groups from
        // indexOf, which returns the first equal element, and each item also carries the group
        // itself.
        for (Group group : activity.groups) {
            if (group.isVisible()) {
                int index = activity.groups.indexOf(group);
                items.add(new ListValueItem(index, group.getGroupName(), group));
            }
        }
        ActionSheetPopup actionSheet = new AddToGroupAction(activity, activity.selfActivity, device);
        actionSheet.setItems(items);
        actionSheet.showPopup(activity.rootLayout);
    }

    /**
     * onActivityResult here handles only request code 11, so this request's result goes only to
     * the base class.
     */
    static void openAccountSettings(DeviceListActivity activity) {
        Intent intent = new Intent(activity, SettingActivityForAccount.class);
        intent.putExtra("update", activity.accountUpdated);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Switches to local mode, redraws from the manager, and shows the all-on and all-off buttons
     * that remote mode hides.
     */
    static void selectLocal(DeviceListActivity activity) {
        activity.selectionMode = 1;
        Log.d("Welrerio", "SetSelectedLocal");
        activity.showLocalDevices();
        activity.allOffButton.setVisibility(View.VISIBLE);
        activity.allOnButton.setVisibility(View.VISIBLE);
    }

    static void selectRemote(DeviceListActivity activity) {
        activity.selectionMode = 2;
        // The buttons become invisible, not gone, so the layout keeps their space.
        activity.allOffButton.setVisibility(View.INVISIBLE);
        activity.allOnButton.setVisibility(View.INVISIBLE);
        Log.d("Welrerio", "SetSelectedRemote");
        // A cached module list is reused when it is present. Otherwise, with both credentials
        // saved, loadWebDevices runs if WebApi.loggedIn is set, and loadCloudDevices, which logs
        // in first, runs if it is not. Without credentials, loadSharedDevices runs if
        // WebServiceClient.localModeEnabled is set, and loadAccountDevices runs if it is not.
        if (activity.cloudModules != null && activity.cloudModules.size() != 0) {
            activity.selfActivity.showCloudDevices(activity.cloudModules);
        } else {
            String userid = AppPrefs.getInstance().getString("AccountUserID", "");
            String pwd = AppPrefs.getInstance().getString("AccountUserPwd", "");
            if (!"".equals(userid) && !"".equals(pwd)) {
                if (WebApi.loggedIn) {
                    activity.loadWebDevices();
                } else {
                    activity.loadCloudDevices();
                }
            } else if (WebServiceClient.localModeEnabled) {
                activity.loadSharedDevices();
            } else {
                activity.loadAccountDevices();
            }
        }
    }

    /**
     * The manager's devices are copied into a fresh list because showDevices sorts its argument in
     * place. An empty list sets the local empty text and installs an empty adapter.
     */
    final void showLocalDevices() {
        ArrayList<LedDeviceInfo> devices = new ArrayList<LedDeviceInfo>(LedDeviceManager.getInstance().getAllDevices());
        if (devices.size() == 0) {
            emptyView.setText(R.string.list_canot_find_any);
            groups = new ArrayList<Group>();
            adapter = new DeviceListAdapter(this, groups);
            deviceListView.setAdapter(adapter);
        } else
            showDevices(devices);
    }

    /**
     * All manager connections are closed and the list blanked before discovery, so rows from the
     * last scan are gone while it runs. Clearing the old groups list also empties it for the
     * adapter still bound to it.
     */
    final void startScan() {

        LedDeviceManager manager = LedDeviceManager.getInstance();
        if (manager != null)
            manager.closeAll();
        if (groups != null)
            groups.clear();
        groups = new ArrayList<>();
        adapter = new DeviceListAdapter(this, groups);
        deviceListView.setAdapter(adapter);

        // A fresh WifiHelper supplies the broadcast address for DeviceDiscover and is handed, with
        // the discoverer, to DeviceScanListener. The list, scan button and empty view are hidden
        // and the progress views are shown.
        WifiHelper helper = new WifiHelper(this);
        scanInfoView.setVisibility(View.VISIBLE);
        scanProgress.setVisibility(View.VISIBLE);
        deviceListView.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        DeviceDiscover discovery = new DeviceDiscover(helper.getBroadcastAddress());
        discovery.setCallback(new DeviceScanListener(this, discovery, helper));
        // If discover throws SocketException, the views stay in their scanning state and a dialog
        // using DeviceListExitListener is shown.
        try {
            discovery.discover();
        } catch (SocketException e) {
            showOkDialog(getString(R.string.txt_open_port_error),
                    getString(R.string.txt_restart_app_system), new DeviceListExitListener(this));
        }
    }

    /**
     * With either credential missing, the cached cloudModules are redrawn, and that list may be
     * empty. Otherwise progress is shown and WebApi.login reports to RemoteBooleanCallback.
     */
    final void loadCloudDevices() {
        String userid = AppPrefs.getInstance().getString("AccountUserID", "");
        String pwd = AppPrefs.getInstance().getString("AccountUserPwd", "");
        if ("".equals(userid) || "".equals(pwd))
            showCloudDevices(cloudModules);
        else {
            showProgress(getString(R.string.txt_Loading));
            WebApi.login(userid, pwd, new RemoteBooleanCallback(selfActivity));
        }
    }

    /**
     * Shows progress, then sends this install's unique id and the app version through
     * SetRemoteTask.
     */
    final void loadAccountDevices() {
        String appVer = App.getInstance().appVersion;
        String uniId = AppPrefs.getInstance().getDeviceUniId();
        showProgress(getString(R.string.txt_Loading));
        new SetRemoteTask(selfActivity, uniId, appVer).execute();
    }

    /**
     * Names come from ModeManager. Nothing is sent unless at least one name exists and both
     * credentials are non-empty.
     */
    final void uploadDeviceNames() {
        String userid = AppPrefs.getInstance().getString("AccountUserID", "");
        String pwd = AppPrefs.getInstance().getString("AccountUserPwd", "");
        ArrayList<SODeviceNameInfo> nameInfos = ModeManager.getDeviceNameInfos(selfActivity);
        if (nameInfos.size() > 0 && !"".equals(userid) && !"".equals(pwd)) {
            WebApi.updateDeviceNames(selfActivity, userid, pwd, nameInfos);
        }
    }

    /**
     * Shows progress, then fetches bound modules; ModuleListCallback receives the activity for the
     * reply.
     */
    final void loadWebDevices() {
        showProgress(getString(R.string.txt_Loading));
        WebApi.getBindModules(new ModuleListCallback(selfActivity));
    }

    /**
     * Shows progress, then loads modules on LoadModuleListTask.
     */
    final void loadSharedDevices() {
        showProgress(getString(R.string.txt_Loading));
        new LoadModuleListTask(selfActivity).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11, the code used by openRemoteDeviceActivity, together with result
        // code 12 is handled; a null intent is ignored.
        if (requestCode == 11 && resultCode == 12) {
            if (data == null)
                return;
            String mac = data.getStringExtra("MacAddress");
            // A missing powerState reads as false, so matching devices then get
            // setConnected(false).
            boolean isOn = data.getBooleanExtra("powerState", false);
            // Only devices held by the local manager are searched. They are matched by MAC
            // address.
            ArrayList<LedDeviceInfo> deviceArray = new ArrayList<LedDeviceInfo>(LedDeviceManager.getInstance().getAllDevices());
            // Every device with an equal MAC address is updated, and notifyChanged fires once per
            // match; devices without a state are skipped.
            for (LedDeviceInfo device : deviceArray) {
                if (device.getMacAddress().equals(mac)) {
                    if (device.getState() != null) {
                        device.getState().setConnected(isOn);
                        LedDeviceManager.getInstance().notifyChanged();
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops the manager from calling update on this destroyed activity.
        if (LedDeviceManager.getInstance() != null)
            LedDeviceManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Other keys are passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 先关闭连接，再完全退出app
            LedDeviceManager manager = LedDeviceManager.getInstance();
            if (manager != null)
                manager.closeAll();
            System.exit(0);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Actions are compared ignoring case. FromStartActivity repeats onCreate's steps: it
        // registers as observer, redraws and reconnects.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("FromStartActivity")) {//判断Action是否从StartActivity中带过来的.
            Log.d("Welrerio", "===========DeviceListActivity.onNewIntent  NewIntentAction_FromStartActivity");
            fromStartActivity = true;
            LedDeviceManager manager = LedDeviceManager.getInstance();
            if (manager != null) {
                manager.addObserver(this);
                refreshDevices();
                LedDeviceManager.getInstance().reconnectAll();
            }
        }
        else if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("BackClearTopAndScan")) {
            // BackClearTopAndScan starts a fresh discovery with the list blanked.
            Log.d("Welrerio", "===========DeviceListActivity.onNewIntent  NewIntentAction_BackClearTopAndScan");
            fromStartActivity = true;
            startScan();
        }
        else if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("GoToSetupWizard")) {
            // GoToSetupWizard flags the first device as needing router setup and opens
            // SetupAPRouterInitActivity with that device and the manager's name as CurSSID, then
            // finishes. With no manager or no device, nothing beyond the flag assignment happens.
            Log.d("Welrerio", "===========DeviceListActivity.onNewIntent  NewIntentAction_GoToSetupWizard");
            fromStartActivity = true;
            LedDeviceManager manager = LedDeviceManager.getInstance();
            if(manager!=null)
            {
                LedDeviceInfo device= manager.getFirstDevice();
                if(device!=null) {
                    AppPrefs.getInstance().setNeedToSettingToRouter(device.getMacAddress(), true);
                    Intent newintent = new Intent(selfActivity, SetupAPRouterInitActivity.class);
                    newintent.putExtra("LedDeviceInfo",device);
                    newintent.putExtra("CurSSID",manager.getName());
                    startActivity(newintent);
                    selfActivity.finish();
                }
            }
        }
        // The base method is called last for every action, including after finish.
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        // Cleared before the base onStart on every start.
        fromStartActivity = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("Welrerio", "onStoponStoponStoponStop");
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Called on each manager notification. onCreate installs an adapter through refreshDevices
        // right after registering this observer.
        adapter.notifyDataSetChanged();
    }
}
