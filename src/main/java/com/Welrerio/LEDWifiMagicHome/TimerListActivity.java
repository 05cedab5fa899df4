/*
 * Screen listing the timers of one or more LED devices, loaded either through background tasks on
 * the local side or through WebServiceClient when isRemoteControl is set. onCreate reads device
 * details from the intent, wires the listeners and starts the first load; the load paths then feed
 * showTimers, which installs a TimerAdapter and hides the add button once six timers exist.
 * Editing opens TimerEditActivity, TimerEditLampHolderActivity or TimerEditSunModeActivity with
 * request code 1, and a result code of 1 reloads the list. Saves and deletes hand over the whole
 * timer list, with a deleted entry removed from a copy, rather than single entries.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;
import com.Welrerio.LEDWifiMagicHome.adapter.TimerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import smb.android.controls.SMBActivityBase;

public class TimerListActivity extends SMBActivityBase
{
    LinearLayout layoutRoot;
    ImageButton backButton;
    TextView titleView;
    TextView deviceTimeView;
    Button addTimerButton;
    /**
     * Replaced wholesale by showTimers and handed to the editor screens in the bundle.
     */
    ArrayList<TimerDetailItem> timerItems;
    TimerAdapter adapter;
    ListView listView;
    TimerListActivity self = this;
    /**
     * Every device address from the intent; remote loads and reloads use only the first.
     */
    String[] addresses;
    /**
     * Address whose timers are read in local mode; chosen in onCreate and reused by
     * onActivityResult.
     */
    String selectedAddress;
    int protocalType;
    boolean isRemoteControl;
    int deviceType;
    int minDeviceVersion;
    /**
     * Defaults to 0xffffffff when the intent lacks it, which as an int is -1.
     */
    int wiringType;
    /**
     * Read from LEDVersionNum in onCreate; supportsSunMode uses it only in remote mode.
     */
    int ledVersionNum = 0;

    static void openTimerEditor(TimerListActivity activity, TimerDetailItem item)
    {
        Bundle bundle = new Bundle();
        // Arrays.asList wraps the array and the ArrayList copy gives the concrete type
        // putStringArrayList requires.
        bundle.putStringArrayList("AddressList", new ArrayList<>(Arrays.asList(activity.addresses)));
        bundle.putParcelableArrayList("TimerItems", activity.timerItems);
        bundle.putInt("DeviceType", activity.deviceType);
        bundle.putBoolean("IsRemoteControl", activity.isRemoteControl);
        bundle.putInt("MinDeviceVersion", activity.minDeviceVersion);
        bundle.putInt("ProtocalType", activity.protocalType);
        bundle.putInt("WiringType", activity.wiringType);
        // Only an existing item adds EditUniID; with null the key is absent from the bundle.
        if (item != null)
        {
            bundle.putString("EditUniID", item.uniId);
        }
        // Device types 160 and 161 use the lamp holder editor
        if (activity.deviceType != 161 && activity.deviceType != 160)
        {
            Intent intent = new Intent(activity, TimerEditActivity.class);
            intent.putExtras(bundle);
            // Request code 1 is the one onActivityResult checks before reloading.
            activity.startActivityForResult(intent, 1);
        }
        else
        {
            Intent intent = new Intent(activity, TimerEditLampHolderActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }

    static void openSunModeEditor(TimerListActivity activity, TimerDetailItem item, int sunMode)
    {
        // Same bundle as openTimerEditor plus SunMode; every sun-mode edit goes to
        // TimerEditSunModeActivity regardless of device type.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AddressList", new ArrayList<>(Arrays.asList(activity.addresses)));
        bundle.putParcelableArrayList("TimerItems", activity.timerItems);
        bundle.putInt("DeviceType", activity.deviceType);
        bundle.putBoolean("IsRemoteControl", activity.isRemoteControl);
        bundle.putInt("MinDeviceVersion", activity.minDeviceVersion);
        bundle.putInt("ProtocalType", activity.protocalType);
        bundle.putInt("WiringType", activity.wiringType);
        if (item != null)
        {
            bundle.putString("EditUniID", item.uniId);
        }
        bundle.putInt("SunMode", sunMode);
        Intent intent = new Intent(activity, TimerEditSunModeActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    static void saveRemoteTimers(TimerListActivity activity, String address)
    {
        // With no timers loaded yet nothing is sent and no progress is shown.
        if (activity.timerItems != null)
        {
            ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
            activity.showProgress(activity.getString(R.string.txt_Loading));
            // Special device types and type 37 use the V2 timer encoding, all others the original
            // one; TimerSaveCallback handles the reply.
            WebServiceClient.sendDataCommandAsync(address,
                    !LedDeviceInfo.isSpecialType(activity.deviceType) && activity.deviceType != 37
                            ? LedCommandBuilder.buildSetTimers(items) : LedCommandBuilder.buildSetTimersV2(items),
                    4, new TimerSaveCallback(activity));
        }
    }

    static void deleteRemoteTimer(TimerListActivity activity, String address, TimerDetailItem item)
    {
        // timerItems itself is not modified here: the item is removed from a copy and the rest is
        // sent, e.g. with 3 timers the other 2 go out. If item is not in the list, remove does
        // nothing and the full list is resent.
        ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
        items.remove(item);
        activity.showProgress(activity.getString(R.string.txt_Loading));
        WebServiceClient.sendDataCommandAsync(address,
                !LedDeviceInfo.isSpecialType(activity.deviceType) && activity.deviceType != 37
                        ? LedCommandBuilder.buildSetTimers(items) : LedCommandBuilder.buildSetTimersV2(items),
                4, new TimerReloadCallback(activity, address));
    }

    static void showTimers(TimerListActivity activity, ArrayList<TimerDetailItem> items)
    {
        activity.timerItems = items;
        activity.adapter = new TimerAdapter(activity.self, items, activity.deviceType, activity.wiringType);
        activity.listView.setAdapter(activity.adapter);
        // At most six timers can be added
        if (activity.timerItems.size() < 6)
        {
            activity.addTimerButton.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.addTimerButton.setVisibility(View.INVISIBLE);
        }
    }

    static void saveTimers(TimerListActivity activity, String[] addresses)
    {
        // Unlike the delete paths, this passes timerItems itself, not a copy, to SaveTimersTask.
        ArrayList<TimerDetailItem> items = activity.timerItems;
        activity.showProgress(activity.getString(R.string.txt_Loading));
        // The empty String array only satisfies execute's varargs; the addresses travel through
        // the constructor.
        new SaveTimersTask(activity, items, addresses).execute(new String[0]);
    }

    static void deleteTimer(TimerListActivity activity, String[] addresses, TimerDetailItem item)
    {
        // Same copy-and-remove approach as deleteRemoteTimer, but the shortened list and all
        // addresses go to DeleteTimersTask.
        ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
        items.remove(item);
        activity.showProgress(activity.getString(R.string.txt_Loading));
        new DeleteTimersTask(activity, items, addresses).execute(new String[0]);
    }

    static boolean supportsSunMode(TimerListActivity activity)
    {
        // Remote mode needs deviceType 68 and ledVersionNum of 7 or more, so 68 with version 6
        // gives false. Local mode needs deviceType 68 and every address resolving to a type-68
        // device of version 7 or more; the first device is tested before the loop, so a low first
        // version fails at once.
        boolean supported = true;
        if (activity.isRemoteControl)
        {
            if (activity.deviceType != 68 || activity.ledVersionNum <= 6)
            {
                supported = false;
            }
        }
        else if (activity.deviceType != 68)
        {
            supported = false;
        }
        else
        {
            // findDevice must resolve each address, since its result is dereferenced without a
            // null check.
            if (LedDeviceManager.getInstance().findDevice(activity.addresses[0]).getVersion() >= 7)
            {
                for (String address : activity.addresses)
                {
                    LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(address);
                    if (deviceInfo.getType() != 68 || deviceInfo.getVersion() < 7)
                    {
                        return false;
                    }
                }
                return supported;
            }
            supported = false;
        }
        return supported;
    }

    static void showSunModeMenu(TimerListActivity activity)
    {
        ArrayList<ListValueItem> items = new ArrayList<>();
        // The ids 0, 1 and 2 label the normal, sunrise and sunset entries by their titles;
        // handling the choice is left to TimerMenuListener.
        items.add(new ListValueItem(0, activity.getString(R.string.TIMER_SUN_Title_Normal)));
        items.add(new ListValueItem(1, activity.getString(R.string.TIMER_SUN_Title_Sunrise)));
        items.add(new ListValueItem(2, activity.getString(R.string.TIMER_SUN_Title_Sunset)));
        // TimerMenuListener is an ActionSheetPopup subclass, bound to both the activity and its
        // self alias.
        ActionSheetPopup menu = new TimerMenuListener(activity, activity.self);
        menu.setItems(items);
        menu.showPopup(activity.layoutRoot);
    }

    static void confirmDeleteTimer(TimerListActivity activity, TimerDetailItem item)
    {
        // Deleting is left to TimerDeleteConfirmListener, which is given the item.
        activity.showYesNoDialog(activity.getString(R.string.str_Note), activity.getString(R.string.TIMER_Item_Delete_Ask),
                new TimerDeleteConfirmListener(activity, item));
    }

    static void loadRemoteDeviceTime(TimerListActivity activity, String address)
    {
        // The label shows the loading text while the time query is pending; TimerLoadTimeCallback
        // receives the reply.
        activity.deviceTimeView.setText(activity.getString(R.string.txt_Loading));
        WebServiceClient.sendDataCommandAsync(address, LedCommandBuilder.buildQueryDeviceTime(true), 12,
                new TimerLoadTimeCallback(activity));
    }

    static void loadDeviceTime(TimerListActivity activity, String address)
    {
        // Local counterpart of loadRemoteDeviceTime, with LoadTimeTask querying the given address
        // in the background.
        activity.deviceTimeView.setText(activity.getString(R.string.txt_Loading));
        new LoadTimeTask(activity).execute(new String[]{address});
    }

    final void loadTimers(final String address)
    {
        showProgress(getString(R.string.txt_Loading));
        // The address goes both to the constructor and, as a one-element array, to execute.
        new LoadTimerTask(this, address).execute(new String[]{address});
    }

    final void loadRemoteTimers(final String address)
    {
        showProgress(getString(R.string.txt_Loading));
        // Special types and type 37 pass 94 instead of 88, the same test that picks the V2
        // encoding when saving; TimerLoadCallback keeps the address for its follow-up work.
        WebServiceClient.sendDataCommandAsync(address, LedCommandBuilder.buildQueryTimers(true),
                !LedDeviceInfo.isSpecialType(deviceType) && deviceType != 37 ? 88 : 94,
                new TimerLoadCallback(this, address));
    }

    public final void showRemoteError(String title, int errorCode, String msg)
    {
        // Maps codes -1, -2, 3 and 4 to fixed resource messages and shows msg for any other code;
        // e.g. code 5 displays msg as given.
        if (errorCode == -1)
        {
            self.showMessage(title, (String) self.getText(R.string.Remote_errorCode1));
        }
        else if (errorCode == -2)
        {
            self.showMessage(title, (String) self.getText(R.string.Remote_errorCode2));
        }
        else if (errorCode == 3)
        {
            self.showMessage(title, (String) self.getText(R.string.Remote_errorCode3));
        }
        else if (errorCode == 4)
        {
            self.showMessage(title, (String) self.getText(R.string.Remote_errorCode4));
        }
        else
        {
            self.showMessage(title, msg);
        }
    }

    protected final void showLocalError(String title, int errorCode, String msg)
    {
        // Like showRemoteError but with local texts and extra cases for 5 and 6, so the same code
        // reads differently depending on which method reports it.
        if (errorCode == -1)
        {
            self.showMessage(title, getString(R.string.led_errorcode_localneworkerror));
        }
        else if (errorCode == -2)
        {
            self.showMessage(title, getString(R.string.led_errorcode_localservererror));
        }
        else if (errorCode == 3)
        {
            self.showMessage(title, getString(R.string.led_errorcode_remote_sessiontimeout));
        }
        else if (errorCode == 4)
        {
            self.showMessage(title, getString(R.string.led_errorcode_remote_devicenoreponse));
        }
        else if (errorCode == 6)
        {
            self.showMessage(title, getString(R.string.led_errorcode_remote_deviceoffline));
        }
        else if (errorCode == 5)
        {
            self.showMessage(title, getString(R.string.led_errorcode_remote_serviceerror));
        }
        else
        {
            self.showMessage(title, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data)
    {
        // Only request code 1, used by all three editors, combined with result code 1 triggers a
        // reload; remote mode reloads the first address and local mode the selectedAddress chosen
        // in onCreate.
        if (requestCode == 0x1)
        {
            if (responseCode == 1)
            {
                if (isRemoteControl)
                {
                    loadRemoteTimers(addresses[0]);
                }
                else
                {
                    loadTimers(selectedAddress);
                }
            }
        }
        // The base class still sees every result, whichever branch ran.
        super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timerlist);
        deviceType = getIntent().getIntExtra("DeviceType", 0);
        minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 0xff);
        protocalType = getIntent().getIntExtra("ProtocalType", 3);
        // AddressList is required: a missing extra leaves addrList null and size() throws.
        final ArrayList<String> addrList = getIntent().getStringArrayListExtra("AddressList");
        addresses = new String[addrList.size()];
        addresses = addrList.toArray(addresses);
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        this.wiringType = getIntent().getIntExtra("WiringType", 0xffffffff);
        this.ledVersionNum = getIntent().getIntExtra("LEDVersionNum", 0);

        // Without a LedDeviceManager instance devices cannot be resolved, so the screen returns to
        // DeviceListActivity with action BackClearTopAndScan and finishes without building its
        // views.
        if (LedDeviceManager.getInstance() == null)
        {
            final Intent intent = new Intent(this, DeviceListActivity.class);
            // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
            // DeviceListActivity are closed.
            intent.setFlags(0x4000000);
            intent.setAction("BackClearTopAndScan");
            startActivity(intent);
            finish();
        }
        else
        {
            layoutRoot = (LinearLayout) findViewById(R.id_activity_timerlist.layoutRoot);
            backButton = (ImageButton) findViewById(R.id_activity_timerlist.btnBack);
            titleView = (TextView) findViewById(R.id_activity_timerlist.tvTitle);
            deviceTimeView = (TextView) findViewById(R.id_activity_timerlist.tvDeviceTime);
            addTimerButton = (Button) findViewById(R.id_activity_timerlist.btnAddTimer);
            listView = (ListView) findViewById(R.id.list);

            // The list shows android.R.id.empty in place of rows while the adapter is empty.
            View emptyView = findViewById(android.R.id.empty);
            listView.setEmptyView(emptyView);

            backButton.setOnClickListener(new CloseTimerListListener(this));
            addTimerButton.setOnClickListener(new TimerAddClickListener(this));
            listView.setOnItemClickListener(new TimerItemClickListener(this));
            deviceTimeView.setOnClickListener(new TimerSendClickListener(this));

            // Local mode picks one device to read timers from; remote mode reads from the first
            // address.
            if (!isRemoteControl)
            {
                selectedAddress = addresses[0];
                // With several addresses, deviceType 68 and a first device of version 7 or more,
                // the first device of type 84 or below version 7 becomes selectedAddress; e.g. for
                // versions 7, 6 and 7 the second address is read. Otherwise the first address
                // stays selected.
                if (addresses.length > 0x1 && deviceType == 68 &&
                    LedDeviceManager.getInstance().findDevice(addresses[0]).getVersion() >= 7)
                {
                    for (int i = 0; i < addresses.length; i++)
                    {
                        String address = addresses[i];
                        LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(address);
                        if (deviceInfo.getType() == 84 || deviceInfo.getVersion() < 7)
                        {
                            selectedAddress = address;
                            break;
                        }
                    }
                }
                loadTimers(selectedAddress);
            }
            else
            {
                loadRemoteTimers(addresses[0]);
            }
        }
    }
}
