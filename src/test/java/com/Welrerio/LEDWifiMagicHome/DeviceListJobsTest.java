/*
 * Drives DeviceListActivity in Robolectric the way a user would. Each test joins the test network
 * through AppHost, lets the launcher route to the list, and waits for live state on the three
 * controllers named below. Helpers walk the list's adapter to draw rows and group headers, pick
 * entries from the latest action sheet and confirm dialogs. Device power is read over the network
 * with the app's query classes, so the screen can be compared with the controller. Changed power
 * is recorded in a map and put back in finally; cloud access is undone through the Runnable that
 * authorizeThisPhone returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.adapter.DeviceListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device list's jobs, reached as the app reaches them (launcher, then the list it opens) and
 * driven by taps on its views, its dialogs and its popups, against the controller and cloud
 * stand-ins (stubs/start-controllers.sh, stubs/start-cloud.sh). A stand-in's power is read back
 * with the app's own query classes; every test puts back the power it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    /** RGBW bulb, type 0x44, module family 3, connected to the cloud stand-in. */
    static final String RGBW = "10.77.0.2";
    /**
     * Rows are searched by MAC without regard to case, but the cloud-row loop and the AppPrefs
     * wiring lookups use these constants exactly as written.
     */
    static final String RGBW_MAC = "ACCF23000002";
    /** RGB controller, type 0x33 (51), module family 1. */
    static final String RGB = "10.77.0.3";
    static final String RGB_MAC = "ACCF23000003";
    /** RGB controller, type 0x01, module family 2 (2013 protocol). */
    static final String LEGACY = "10.77.0.4";
    static final String LEGACY_MAC = "ACCF23000004";
    /** A cloud account this test class keeps on the cloud stand-in. */
    static final String EMAIL = "device.list.jobs@example.com";
    /**
     * Used both to register the account on the cloud and later as the saved login that makes
     * renames upload.
     */
    static final String PASSWORD = "Secret42";

    /**
     * Set by startOnLan or by the tests that reach the list through a setup screen; newIntent on
     * it delivers intents to the running list.
     */
    private ActivityController<DeviceListActivity> listController;
    private DeviceListActivity list;

    /**
     * Set before each test in keepPrefs and run after it in closeSessions to restore the captured
     * preferences.
     */
    private Runnable putBackPrefs;

    @Before
    public void keepPrefs() {
        this.putBackPrefs = StartRoutingTest.keptPrefs();
    }

    @After
    public void closeSessions() {
        // Skipped when no manager instance exists; the preferences are restored in any case.
        if (LedDeviceManager.getInstance() != null) {
            LedDeviceManager.getInstance().closeAll();
        }
        this.putBackPrefs.run();
    }

    // ---- getting there

    /** On the stand-ins' LAN: the launcher, its discovery, then the list, once three stand-ins show live state. */
    private void startOnLan() {
        // Puts the phone on the network the launcher checks before launch, so the launcher's
        // routing leads to the device list and not to a setup screen.
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
        // Waits up to 20 s for the launcher to start DeviceListActivity and keeps the controller
        // of that activity.
        this.listController = StartRoutingTest.next(StartRoutingTest.launch(), DeviceListActivity.class, 20000);
        this.list = this.listController.get();
        // All three fixed controllers must reach live state within 15 s before any step touches
        // the rows.
        assertTrue("live state of the stand-ins", StartRoutingTest.waitFor(() -> live(RGBW) && live(RGB) && live(LEGACY), 15000));
    }

    /**
     * Looks the device up by IP in the app's manager; returns null until discovery has added it.
     */
    static LedDeviceInfo device(String ip) {
        return LedDeviceManager.getInstance().findDevice(ip);
    }

    static boolean live(String ip) {
        LedDeviceInfo d = device(ip);
        // Live means the manager knows the device, its sendCount is exactly 1 and a state has been
        // read. The tests below wait for other sendCount values to mark failed or cloud rows.
        return d != null && d.sendCount == 1 && d.getState() != null;
    }

    private static void settle() {
        // The condition never holds, so the call waits out its 300 ms limit and lets the app's
        // background work run meanwhile.
        StartRoutingTest.waitFor(() -> false, 300);
    }

    // ---- what the list shows

    /** The row of the device with this MAC, as the list's adapter draws it now. */
    private View row(String mac) {
        // Walks every group and child the adapter holds now and draws a fresh child view on each
        // call, so callers call row again after a change to see the new state.
        ExpandableListAdapter adapter = this.list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (mac.equalsIgnoreCase(((LedDeviceInfo) adapter.getChild(g, c)).getMacAddress())) {
                    return adapter.getChildView(g, c, false, null, this.list.deviceListView);
                }
            }
        }
        // fail throws, so the return below is never reached; the message lists the rows the list
        // does show.
        fail("no row for " + mac + " in " + AppHost.rows(this.list));
        return null;
    }

    /** The header of the user group with this name, as the adapter draws it now, or null. */
    private View header(String name) {
        DeviceListAdapter adapter = (DeviceListAdapter) this.list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Only visible groups are compared, so the hidden catch-all group never matches a
            // name.
            Group group = adapter.getGroupItem(g);
            if (group.isVisible() && name.equals(group.getGroupName())) {
                return adapter.getGroupView(g, true, null, this.list.deviceListView);
            }
        }
        return null;
    }

    /** Name of the user group the list shows the device in, or "" for the hidden catch-all group. */
    private String groupOf(String mac) {
        DeviceListAdapter adapter = (DeviceListAdapter) this.list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (mac.equalsIgnoreCase(((LedDeviceInfo) adapter.getChild(g, c)).getMacAddress())) {
                    Group group = adapter.getGroupItem(g);
                    // The hidden group is reported as "" so tests can assert that a device has no
                    // user group.
                    return group.isVisible() ? group.getGroupName() : "";
                }
            }
        }
        fail("no row for " + mac);
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ---- popups and dialogs

    /** Picks the entry with this label in the action sheet the list shows now. */
    private static void choose(String label) {
        // The sheet is the latest popup the application shadow recorded, and it must still be
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        assertTrue("popup not showing", popup.isShowing());
        // A label is the string AppHost.texts returns for an item view, compared as a whole.
        ListView sheet = (ListView) popup.getContentView().findViewById(R.id_uc_pop_actionsheet.lstView);
        ListAdapter items = sheet.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            View item = items.getView(i, null, sheet);
            labels.add(AppHost.texts(item));
            if (label.equals(AppHost.texts(item))) {
                // Taps the item the way ListView reports a tap, requires the sheet to close
                // itself, then gives the app time to react.
                sheet.performItemClick(item, i, items.getItemId(i));
                assertFalse("sheet closed after the choice", popup.isShowing());
                settle();
                return;
            }
        }
        // Reached only when no item matched; the message lists each label seen.
        fail("no \"" + label + "\" in " + labels);
    }

    /** The labels of the action sheet the list shows now. */
    private static List<String> sheetLabels() {
        // Reads the latest popup without checking that it is showing, so callers use it right
        // after the step that opens the sheet.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sheet = (ListView) popup.getContentView().findViewById(R.id_uc_pop_actionsheet.lstView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            labels.add(AppHost.texts(sheet.getAdapter().getView(i, null, sheet)));
        }
        return labels;
    }

    /**
     * The latest AlertDialog Robolectric tracked; fails if none was shown or if it was dismissed.
     */
    private static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog;
    }

    /** Types text into the input dialog shown now and confirms it. */
    private static void enter(String text) {
        AlertDialog dialog = dialog();
        // As the cast shows, the input dialog's view is the EditText itself, so the text is set on
        // it directly.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        // Confirming through the positive button lets the app check the text. After an empty entry
        // the tests call enter again on the dialog that is then showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    // ---- the stand-ins' power, read with the app's query classes

    /** The power the stand-in reports, asked with the query the app uses for the device's module and type. */
    static boolean standinOn(LedDeviceInfo d) {
        // Reads the controller's actual power over the network, not the app's cached state. Model
        // type 2 gets a 2013-protocol query chosen by device type; any other model type gets
        // StatusQueries.
        String ip = d.getDeviceId();
        DeviceStateInfoBase state;
        if (DeviceHelper.getModelType(d.getModel()) != 2) {
            state = StatusQueries.queryDeviceState(ip).getData();
        } else if (d.getType() == 0x14) {
            state = LegacyStateQueries2013.queryRgbwState(ip).getData();
        } else if (d.getType() == 0x13 || d.getType() == 0x03) {
            state = LegacyStateQueries2013.queryColorTempState(ip).getData();
        } else if (d.getType() == 0x02) {
            state = LegacyStateQueries2013.queryBrightnessState(ip).getData();
        } else {
            state = LegacyStateQueries2013.queryRgbState(ip).getData();
        }
        // A null state means the query got no answer, so the test stops here instead of guessing
        // the power.
        assertNotNull("state of stand-in " + ip, state);
        return state.isConnected();
    }

    /**
     * Polls about every 300 ms for up to 10 s until the reported power matches. Returns false on
     * timeout so callers can assert with their own message.
     */
    static boolean waitStandin(LedDeviceInfo d, boolean on) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (standinOn(d) == on) {
                return true;
            }
        }
        return false;
    }

    /** Puts each device back to the power it had, through the list's own sessions. */
    static void putBack(Map<LedDeviceInfo, Boolean> before) {
        for (Map.Entry<LedDeviceInfo, Boolean> e : before.entrySet()) {
            // Only devices whose power differs from the recorded value are switched, so devices
            // left as they were get no extra command.
            if (standinOn(e.getKey()) != e.getValue()) {
                // Sends through the list's static power path, which uses the app's open sessions,
                // then waits for the device itself to report the value.
                DeviceListActivity.sendPowerToDevices(new ArrayList<>(Collections.singletonList(e.getKey())), e.getValue());
                assertTrue("stand-in " + e.getKey().getDeviceId() + " put back", waitStandin(e.getKey(), e.getValue()));
            }
        }
    }

    // ---- the jobs

    @Test
    public void scanRebuildsTheListAndRowsFollowTheDevicesState() {
        // A scan first empties the list and closes all sessions, then shows progress as a
        // percentage. The list returns with fresh sessions once the scan button is visible again.
        startOnLan();
        this.list.scanButton.performClick();
        assertEquals(View.VISIBLE, this.list.scanProgress.getVisibility());
        assertEquals(View.INVISIBLE, this.list.deviceListView.getVisibility());
        assertEquals(View.INVISIBLE, this.list.scanButton.getVisibility());
        // A group count of 0 right after the tap shows the old rows are dropped before the new
        // scan fills the list.
        assertEquals("the old rows are gone", 0, this.list.deviceListView.getExpandableListAdapter().getGroupCount());
        assertTrue("the old sessions are closed", LedDeviceManager.getInstance().getAllDevices().isEmpty());
        assertTrue("scan progress shown", StartRoutingTest.waitFor(() -> this.list.scanInfoView.getText().toString().endsWith("%"), 5000));

        assertTrue("scan ends", StartRoutingTest.waitFor(() -> this.list.scanButton.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.INVISIBLE, this.list.scanProgress.getVisibility());
        assertEquals(View.VISIBLE, this.list.deviceListView.getVisibility());
        // containsAll accepts further devices the scan may find beyond the five from
        // StartRoutingTest.
        assertTrue(StartRoutingTest.macs(this.list).containsAll(StartRoutingTest.FIRST_FIVE));
        assertTrue("live state after the scan", StartRoutingTest.waitFor(() -> live(RGBW) && live(RGB) && live(LEGACY), 15000));
        for (String ip : new String[]{RGB, LEGACY}) {
            LedDeviceInfo d = device(ip);
            View row = row(d.getMacAddress());
            // Rows are drawn after live state arrives, so the progress bar must be hidden and the
            // power buttons must match what the device reports.
            assertFalse("still connecting", shown(row, R.id_uc_deivce_list_cell.progressBar));
            boolean on = standinOn(d);
            // btnPowerOn is shown while the device is on and btnPowerOff while it is off; the two
            // assertions require exactly one of them to be visible.
            assertEquals(ip + " on", on, shown(row, R.id_uc_deivce_list_cell.btnPowerOn));
            assertEquals(ip + " off", !on, shown(row, R.id_uc_deivce_list_cell.btnPowerOff));
            // The detail line is the MAC, then " , v", then the version; for version 3 it ends in
            // " , v3".
            assertEquals(d.getMacAddress() + " , v" + d.getVersion(), text(row, R.id_uc_deivce_list_cell.tvDetail));
        }
    }

    @Test
    public void aRowsPowerButtonSwitchesThatDeviceOffAndOn() {
        startOnLan();
        LedDeviceInfo bystander = device(RGBW);
        // The RGBW bulb's power is noted so each switch can be checked to leave other devices
        // alone.
        boolean bystanderOn = standinOn(bystander);
        // one device that answers the checksummed queries, one on the 2013 protocol
        for (String ip : new String[]{RGB, LEGACY}) {
            LedDeviceInfo d = device(ip);
            boolean was = standinOn(d);
            Map<LedDeviceInfo, Boolean> before = new LinkedHashMap<>();
            before.put(d, was);
            try {
                // Two passes: first to the opposite of the starting power, then back, so the
                // device ends as it began. For example, was=true gives the passes false, then
                // true.
                for (boolean now : new boolean[]{!was, was}) {
                    View row = row(d.getMacAddress());
                    // The visible button reflects the current power and tapping it switches to the
                    // other, so turning a device on taps btnPowerOff.
                    row.findViewById(now ? R.id_uc_deivce_list_cell.btnPowerOff : R.id_uc_deivce_list_cell.btnPowerOn).performClick();
                    assertTrue(ip + " switched " + (now ? "on" : "off"), waitStandin(d, now));
                    // The row reads the app's cached state, which can trail the device, so the app
                    // side is polled separately from the device side.
                    assertTrue("row follows", StartRoutingTest.waitFor(() -> d.getState().isConnected() == now, 5000));
                    // row is called again because the earlier view was drawn before the change.
                    assertTrue(shown(row(d.getMacAddress()), now ? R.id_uc_deivce_list_cell.btnPowerOn : R.id_uc_deivce_list_cell.btnPowerOff));
                    assertEquals("only that device", bystanderOn, standinOn(bystander));
                }
            } finally {
                // Runs even when an assertion fails, so no device is left switched for later
                // tests.
                putBack(before);
            }
        }
    }

    @Test
    public void allOffAndAllOnReachEveryListedDevice() {
        startOnLan();
        // All-on and all-off reach each device the manager holds, so all of them must be live
        // first, not only the three fixed ones.
        assertTrue("every device live", StartRoutingTest.waitFor(() -> {
            for (LedDeviceInfo d : LedDeviceManager.getInstance().getAllDevices()) {
                if (d.sendCount != 1) {
                    return false;
                }
            }
            return true;
        }, 20000));
        // LinkedHashMap keeps a stable order for the per-device checks and for putBack.
        Map<LedDeviceInfo, Boolean> before = new LinkedHashMap<>();
        for (LedDeviceInfo d : LedDeviceManager.getInstance().getAllDevices()) {
            before.put(d, standinOn(d));
        }
        try {
            // Off comes before on, so the sequence ends with all devices on; putBack then turns
            // off those that were off.
            for (boolean on : new boolean[]{false, true}) {
                (on ? this.list.allOnButton : this.list.allOffButton).performClick();
                for (LedDeviceInfo d : before.keySet()) {
                    assertTrue(d.getDeviceId() + " switched " + (on ? "on" : "off"), waitStandin(d, on));
                }
                // One row is sampled to check that the list follows the devices after the buttons
                // are used.
                assertTrue(shown(row(RGB_MAC), on ? R.id_uc_deivce_list_cell.btnPowerOn : R.id_uc_deivce_list_cell.btnPowerOff));
            }
        } finally {
            putBack(before);
        }
    }

    @Test
    public void groupsAreMadeFilledSwitchedRenamedEmptiedAndDeleted() {
        // One long test walks a group's whole life in order; later steps depend on the groups
        // Lounge, Porch and Den made earlier.
        startOnLan();
        // A device's "add to group" with no group yet asks for a new group and puts the device in it.
        row(RGB_MAC).performLongClick();
        // An ungrouped device's sheet offers add-to-group, rename and the entry that leads to the
        // wiring choice. A grouped device's sheet offers remove and move in place of add.
        assertEquals(Arrays.asList(this.list.getString(R.string.LIST_Add_To_Group), this.list.getString(R.string.txt_Rename),
                this.list.getString(R.string.hera_item_Title)), sheetLabels());
        choose(this.list.getString(R.string.LIST_Add_To_Group));
        // With no group to pick from, add-to-group goes straight to the new-group name dialog.
        assertEquals(this.list.getString(R.string.LIST_Add_Group), shadowOf(dialog()).getTitle().toString());
        enter("Lounge");
        assertEquals("Lounge", groupOf(RGB_MAC));
        // The header detail is the device count, a space, then the localized suffix; Lounge now
        // holds one device.
        assertEquals("1 " + this.list.getString(R.string.LIST_GROUP_d_device), text(header("Lounge"), R.id_uc_cell_group_header.tvDetail));

        // The add-group button makes an empty group.
        this.list.addGroupButton.performClick();
        // The add-group button asks for a name and makes a group with no device, which shows a
        // count of 0.
        enter("Porch");
        assertEquals("0 " + this.list.getString(R.string.LIST_GROUP_d_device), text(header("Porch"), R.id_uc_cell_group_header.tvDetail));

        // With groups to choose from, a device of another type is refused by Lounge.
        row(RGBW_MAC).performLongClick();
        choose(this.list.getString(R.string.LIST_Add_To_Group));
        // With groups present, the sheet lists them by name.
        assertEquals(Arrays.asList("Lounge", "Porch"), sheetLabels());
        choose("Lounge");
        // Lounge holds the type-51 controller and this bulb is type 0x44, so the add is refused
        // with a dialog naming the group.
        AlertDialog refused = dialog();
        assertEquals(this.list.getString(R.string.LIST_Cannot_add_to_group), shadowOf(refused).getTitle().toString());
        assertTrue(shadowOf(refused).getMessage().toString().contains("Lounge"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the refusal leaves the bulb in the hidden group.
        assertEquals("", groupOf(RGBW_MAC));

        // A grouped device's menu moves it to another group.
        row(RGB_MAC).performLongClick();
        // A grouped device's sheet starts with remove-from-group and move-group.
        assertEquals(Arrays.asList(this.list.getString(R.string.LIST_DeleteFrom_Group), this.list.getString(R.string.LIST_Move_Group),
                this.list.getString(R.string.txt_Rename), this.list.getString(R.string.hera_item_Title)), sheetLabels());
        choose(this.list.getString(R.string.LIST_Move_Group));
        choose("Porch");
        assertEquals("Porch", groupOf(RGB_MAC));
        // Moving the device updates both headers: Lounge falls back to zero devices.
        assertEquals("0 " + this.list.getString(R.string.LIST_GROUP_d_device), text(header("Lounge"), R.id_uc_cell_group_header.tvDetail));

        // The group's own power buttons switch its devices.
        LedDeviceInfo rgb = device(RGB);
        // The device's power is recorded before the group buttons are tried and is restored in
        // finally.
        Map<LedDeviceInfo, Boolean> before = new LinkedHashMap<>();
        before.put(rgb, standinOn(rgb));
        try {
            // header is called again before the second tap because each call draws a new view.
            header("Porch").findViewById(R.id_uc_cell_group_header.btnPowerOff).performClick();
            assertTrue("group off", waitStandin(rgb, false));
            header("Porch").findViewById(R.id_uc_cell_group_header.btnPowerOn).performClick();
            assertTrue("group on", waitStandin(rgb, true));
        } finally {
            putBack(before);
        }

        // A tap on a group opens the screen of its devices' type (asking the wiring first, as for
        // the device alone); an empty group only says so.
        header("Lounge").performClick();
        // An empty group opens no screen and only shows a dialog, which is dismissed before the
        // test goes on.
        assertEquals(this.list.getString(R.string.LIST_No_devices), shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        header("Porch").performClick();
        // Porch holds the type-51 controller with no wiring stored yet, so the dimmer/RGB sheet
        // comes first, and choosing RGB opens the RGB screen.
        choose(this.list.getString(R.string.ctrler_type_rgb));
        Intent screen = shadowOf(this.list).getNextStartedActivity();
        assertEquals(TabRGBMiniActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("Porch", screen.getStringExtra("Title"));
        // The screen gets the group name as its title and the addresses of the group's devices,
        // here just one.
        assertEquals(Collections.singletonList(RGB), screen.getStringArrayListExtra("AddressList"));

        // A group is renamed from its header's menu; an empty name is asked for again.
        header("Lounge").performLongClick();
        // A group header's sheet holds only delete and rename.
        assertEquals(Arrays.asList(this.list.getString(R.string.LIST_Delete_Group), this.list.getString(R.string.txt_Rename)), sheetLabels());
        choose(this.list.getString(R.string.txt_Rename));
        assertEquals("Lounge", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        // An empty name is refused with a toast, and the next entry goes through the rename dialog
        // again.
        enter("");
        assertEquals(this.list.getString(R.string.LIST_groupName_mustInput), ShadowToast.getTextOfLatestToast());
        enter("Den");
        assertNull(header("Lounge"));
        assertNotNull(header("Den"));

        // Removed from its group, the device is listed without a group again.
        row(RGB_MAC).performLongClick();
        choose(this.list.getString(R.string.LIST_DeleteFrom_Group));
        assertEquals("", groupOf(RGB_MAC));
        // The stored record's group link is cleared as well, not just the row's place in the list.
        assertNull(GroupManager.getGroupDevice(RGB_MAC, this.list).getExtra());

        // Deleting a group that holds a device lets the device go back to no group.
        row(RGB_MAC).performLongClick();
        choose(this.list.getString(R.string.LIST_Add_To_Group));
        choose("Den");
        assertEquals("Den", groupOf(RGB_MAC));

        // Found again by a scan, the device is shown in its stored group.
        this.list.scanButton.performClick();
        // The scan rebuilds rows from fresh sessions, so Den showing up again means the group link
        // is restored from storage by MAC.
        assertTrue("scan ends", StartRoutingTest.waitFor(() -> this.list.scanButton.getVisibility() == View.VISIBLE, 20000));
        assertEquals("Den", groupOf(RGB_MAC));
        assertEquals("", groupOf(RGBW_MAC));

        // Den still holds the controller, so deleting it must put the device back into the hidden
        // group.
        header("Den").performLongClick();
        choose(this.list.getString(R.string.LIST_Delete_Group));
        assertNull(header("Den"));
        assertEquals("", groupOf(RGB_MAC));
        header("Porch").performLongClick();
        choose(this.list.getString(R.string.LIST_Delete_Group));
        assertNull(header("Porch"));
    }

    @Test
    public void renamedDeviceKeepsItsNameWhichIsUploadedOnceAnAccountIsSaved() {
        startOnLan();
        // Registers the account on the cloud first so it can be saved as the login later; the test
        // waits only for a result to arrive, whatever it says.
        AtomicReference<ApiResult<Boolean>> registered = new AtomicReference<>();
        WebApi.register(EMAIL, PASSWORD, registered::set);
        assertTrue(StartRoutingTest.waitFor(() -> registered.get() != null, 15000));

        // Without an account the name waits to be uploaded; an empty name is asked for again.
        row(LEGACY_MAC).performLongClick();
        choose(this.list.getString(R.string.txt_Rename));
        assertEquals(this.list.getString(R.string.LIST_Device_rename), shadowOf(dialog()).getTitle().toString());
        enter("");
        assertEquals(this.list.getString(R.string.LIST_Type_Device_rename_mustInput), ShadowToast.getTextOfLatestToast());
        enter("Desk lamp");
        assertEquals("Desk lamp", text(row(LEGACY_MAC), R.id_uc_deivce_list_cell.tvTitle));
        assertEquals("Desk lamp", GroupManager.getGroupDevice(LEGACY_MAC, this.list).getDeviceName());
        // With no account saved, the rename is queued as one pending name for a later upload.
        assertEquals(1, ModeManager.getDeviceNameInfos(this.list).size());

        // With an account saved, the next rename is uploaded and nothing is left waiting.
        AppPrefs.getInstance().setString("AccountUserID", EMAIL);
        // Both account keys are written before the next rename, which is what lets that rename
        // upload the queued names.
        AppPrefs.getInstance().setString("AccountUserPwd", PASSWORD);
        row(LEGACY_MAC).performLongClick();
        choose(this.list.getString(R.string.txt_Rename));
        assertEquals("Desk lamp", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        enter("Reading lamp");
        assertEquals("Reading lamp", text(row(LEGACY_MAC), R.id_uc_deivce_list_cell.tvTitle));
        // An empty queue is taken as the sign that the upload went through; it is polled because
        // the upload does not finish within the tap.
        assertTrue("names uploaded", StartRoutingTest.waitFor(() -> ModeManager.getDeviceNameInfos(this.list).isEmpty(), 15000));
    }

    @Test
    public void tappingARowOpensItsScreenAskingForTheWiringFirstWhereUnset() {
        startOnLan();
        // The shadow records the activities the list starts, and each getNextStartedActivity
        // returns the next unread one or null.
        ShadowActivity shadow = shadowOf(this.list);
        // type 0x44: its screen at once
        row(RGBW_MAC).performClick();
        Intent screen = shadow.getNextStartedActivity();
        assertEquals(TabRGBWBlubActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(Collections.singletonList(RGBW), screen.getStringArrayListExtra("AddressList"));
        assertEquals(0x44, screen.getIntExtra("DeviceType", 0));
        // The version and the channel count go to the screen as extras; the channel count travels
        // under the key "ProtocalType".
        assertEquals(device(RGBW).getVersion(), screen.getIntExtra("LEDVersionNum", -1));
        assertEquals(device(RGBW).getChannelCount(), screen.getIntExtra("ProtocalType", -1));

        // type 51 with no wiring saved: the dimmer/RGB sheet first, then the RGB screen with the choice
        assertEquals(-1, AppPrefs.getInstance().getWiringType(RGB_MAC));
        // A wiring value of -1 means none is stored for the MAC, so the tap shows the sheet
        // instead of opening a screen.
        row(RGB_MAC).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals(Arrays.asList(this.list.getString(R.string.ctrler_type_dimmer), this.list.getString(R.string.ctrler_type_rgb)), sheetLabels());
        choose(this.list.getString(R.string.ctrler_type_rgb));
        // Choosing RGB stores wiring 1 for the MAC and opens the RGB screen with that value. The
        // dimmer entry stores 2, as the type-1 steps below show.
        assertEquals(1, AppPrefs.getInstance().getWiringType(RGB_MAC));
        screen = shadow.getNextStartedActivity();
        assertEquals(TabRGBMiniActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(1, screen.getIntExtra("WiringType", -1));

        // type 1: the wiring is picked from the device's menu, and then its screen opens without asking
        row(LEGACY_MAC).performLongClick();
        // The device menu's wiring entry leads to the same dimmer/RGB sheet, but it only stores
        // the choice and starts no screen.
        choose(this.list.getString(R.string.hera_item_Title));
        choose(this.list.getString(R.string.ctrler_type_dimmer));
        assertNull(shadow.getNextStartedActivity());
        assertEquals(2, AppPrefs.getInstance().getWiringType(LEGACY_MAC));
        // The latest popup is kept so the next check can tell whether the tap showed a new sheet.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(LEGACY_MAC).performClick();
        // The same popup object means no sheet was shown, because the wiring is already stored.
        assertEquals("no sheet this time", sheet, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        screen = shadow.getNextStartedActivity();
        assertEquals(TabRGBMiniActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(Collections.singletonList(LEGACY), screen.getStringArrayListExtra("AddressList"));
        assertEquals(2, screen.getIntExtra("WiringType", -1));
    }

    @Test
    public void theListSwitchesBetweenLocalDevicesAndThoseReachedThroughTheCloud() {
        startOnLan();
        // This phone gets remote access to the RGBW bulb's module, as the module's remote settings give it.
        Runnable unauthorize = authorizeThisPhone(RGBW_MAC, 0x44, 5, "HF-LPB100-ZJ200");
        // The remote tab hides the all-on and all-off buttons and replaces the rows with cloud
        // entries, whose enabled flag is false.
        try {
            this.list.findViewById(R.id_activity_devicelist.rdbtnRemote).performClick();
            assertEquals(View.INVISIBLE, this.list.allOnButton.getVisibility());
            assertEquals(View.INVISIBLE, this.list.allOffButton.getVisibility());
            // Waits for the RGBW module to appear as a cloud row with enabled false.
            assertTrue("cloud rows", StartRoutingTest.waitFor(() -> {
                LedDeviceInfo d = JobSteps.device(this.list, RGBW_MAC);
                return d != null && !d.enabled;
            }, 15000));
            LedDeviceInfo cloudRow = null;
            for (Group group : this.list.groups) {
                for (LedDeviceInfo d : group.getDevices()) {
                    assertFalse("only cloud rows", d.enabled);
                    cloudRow = RGBW_MAC.equals(d.getMacAddress()) ? d : cloudRow;
                }
            }
            // The test treats sendCount 3 as an online cloud row; the offline case further on
            // waits for 4.
            assertEquals("online", 3, cloudRow.sendCount);
            assertTrue(shown(row(RGBW_MAC), R.id_uc_deivce_list_cell.ivRemoteState));

            // A tap on an online cloud row opens its screen in remote mode.
            row(RGBW_MAC).performClick();
            // A cloud row opens its screen for a result, with request code 11, the remote flag set
            // and the MAC as the address.
            ShadowActivity.IntentForResult screen = shadowOf(this.list).getNextStartedActivityForResult();
            assertEquals(TabRGBWBlubActivity.class.getName(), screen.intent.getComponent().getClassName());
            assertEquals(11, screen.requestCode);
            assertTrue(screen.intent.getBooleanExtra("IsRemoteControl", false));
            assertEquals(Collections.singletonList(RGBW_MAC), screen.intent.getStringArrayListExtra("AddressList"));

            // Back on the local tab the all buttons return, and the rows come from LAN sessions
            // again with enabled true.
            this.list.findViewById(R.id_activity_devicelist.rdbtnLocal).performClick();
            assertEquals(View.VISIBLE, this.list.allOnButton.getVisibility());
            assertTrue(StartRoutingTest.macs(this.list).containsAll(StartRoutingTest.FIRST_FIVE));
            assertTrue(device(RGB).enabled);
        } finally {
            // Removes the remote access and restores the guest and login flags even if an
            // assertion failed.
            unauthorize.run();
        }
    }

    @Test
    public void aDimmerSwitchedOnThroughTheCloudShowsOnInTheList() {
        startOnLan();
        // The controller is switched off locally first, so the cloud path can be seen switching it
        // on.
        LedDeviceInfo rgb = device(RGB);
        Map<LedDeviceInfo, Boolean> before = new LinkedHashMap<>();
        before.put(rgb, standinOn(rgb));
        // The RGB controller's module, known to the cloud as a dimmer (type 2).
        Runnable unauthorize = authorizeThisPhone(RGB_MAC, 2, 4, "HF-LPB100-ZJ002");
        try {
            DeviceListActivity.sendPowerToDevices(new ArrayList<>(Collections.singletonList(rgb)), false);
            assertTrue(waitStandin(rgb, false));
            this.list.findViewById(R.id_activity_devicelist.rdbtnRemote).performClick();
            assertTrue("online cloud row", StartRoutingTest.waitFor(() -> {
                LedDeviceInfo d = JobSteps.device(this.list, RGB_MAC);
                return d != null && !d.enabled && d.sendCount == 3;
            }, 15000));
            // Drains the activities started earlier so the next one read comes from this tap.
            while (shadowOf(this.list).getNextStartedActivityForResult() != null) {
                // what was started before the tap
            }
            row(RGB_MAC).performClick();
            // The module registered as type 2 opens the brightness screen. The activity is built
            // and set up here because Robolectric only records the start.
            ShadowActivity.IntentForResult started = JobSteps.nextForResult(this.list, CtrlLEDBrightnessActivity.class);
            CtrlLEDBrightnessActivity screen = Robolectric.buildActivity(CtrlLEDBrightnessActivity.class, started.intent).setup().get();
            // On this screen btnPowerOff is visible while the device is off; tapping it sends
            // power-on through the cloud, and then the button is hidden.
            screen.findViewById(R.id.ctrl_brightness_btnPowerOff).performClick();
            assertTrue("switched on through the cloud", waitStandin(rgb, true));
            assertTrue(StartRoutingTest.waitFor(() -> screen.findViewById(R.id.ctrl_brightness_btnPowerOff).getVisibility() == View.GONE, 10000));
            screen.findViewById(R.id.ctrl_brightness_btnBack).performClick();
            // Passes the screen's result back to the list with the original request code; the next
            // line checks that the list's own device object then reads on.
            JobSteps.handBack(this.list, started.requestCode, screen);
            assertTrue("the list's device shows on", rgb.getState().isConnected());
        } finally {
            // Remote access is removed first, then the power is restored through the local
            // session.
            unauthorize.run();
            putBack(before);
        }
    }

    /**
     * With no account saved and no session (the guest path), gives this phone remote access to a module.
     * Returns what takes the access back and restores the guest and login flags.
     */
    private static Runnable authorizeThisPhone(String mac, int type, int version, String moduleId) {
        // The phone's unique ID from the preferences is both the login identity and the ID the
        // module authorizes.
        String uniId = AppPrefs.getInstance().getDeviceUniId();
        String appVersion = App.getInstance().appVersion;
        // Both static flags are saved so the returned Runnable can restore them.
        boolean guestBefore = WebServiceClient.localModeEnabled;
        boolean loggedInBefore = WebApi.loggedIn;
        // Turning off local mode and login and blanking the account sets up the guest path that
        // the login below expects.
        WebServiceClient.localModeEnabled = false;
        WebApi.loggedIn = false;
        AppPrefs.getInstance().setString("AccountUserID", "");
        AppPrefs.getInstance().setString("AccountUserPwd", "");
        // An error code of 0 marks success, both here and for authorizeDevice.
        assertEquals(0, WebServiceClient.login(uniId, appVersion).getErrorCode());
        SOUserDevice phone = new SOUserDevice();
        phone.DeviceID = uniId;
        phone.DevType = "Android";
        phone.DevName = "device list test";
        phone.Spec = "";
        SOModuleItem module = new SOModuleItem();
        module.DeviceType = type;
        module.LedVersionNum = version;
        module.ModuleID = moduleId;
        module.MacAddress = mac;
        module.TimeZoneID = "UTC";
        // The module record is filled in as its remote settings would give it; the last argument
        // is left empty.
        assertEquals(0, WebServiceClient.authorizeDevice(phone, module, appVersion, "").getErrorCode());
        // Removes the authorization for this phone and MAC, then restores the two flags.
        return () -> {
            WebServiceClient.removeAuthorization(uniId, mac);
            WebServiceClient.localModeEnabled = guestBefore;
            WebApi.loggedIn = loggedInBefore;
        };
    }

    /** Switches the controller's TCP server (the module's socket A) off or back on. */
    private static void controllerPort(String ip, boolean open) {
        // Switching socket A's protocol to UDP takes down the TCP listener on port 5577, and TCP
        // brings it back; the reply must be "+ok".
        assertEquals("+ok", SettingsJobsTest.readAt(ip, "AT+NETP=" + (open ? "TCP" : "UDP") + ",Server,5577,10.10.123.254"));
        // The change is probed rather than assumed. Each try connects with a 500 ms timeout, until
        // a connect succeeds when opening or fails when closing, for up to 3 s.
        assertTrue("port " + (open ? "open" : "closed"), StartRoutingTest.waitFor(() -> {
            try (java.net.Socket s = new java.net.Socket()) {
                s.connect(new java.net.InetSocketAddress(ip, 5577), 500);
                return open;
            } catch (java.io.IOException e) {
                return !open;
            }
        }, 3000));
    }

    @Test
    public void aCloudDeviceGoneOfflineIsDeletedFromTheCloudList() {
        startOnLan();
        // The controller is authorized as type 0x33 and then made unreachable, so the cloud lists
        // it offline.
        Runnable unauthorize = authorizeThisPhone(RGB_MAC, 0x33, 4, "HF-LPB100-ZJ002");
        controllerPort(RGB, false);
        try {
            this.list.findViewById(R.id_activity_devicelist.rdbtnRemote).performClick();
            // The test treats sendCount 4 as the offline cloud row.
            assertTrue("offline cloud row", StartRoutingTest.waitFor(() -> {
                LedDeviceInfo d = JobSteps.device(this.list, RGB_MAC);
                return d != null && !d.enabled && d.sendCount == 4;
            }, 15000));
            row(RGB_MAC).performLongClick();
            choose(this.list.getString(R.string.txt_delete));
            assertTrue("row gone", StartRoutingTest.waitFor(() -> !StartRoutingTest.macs(this.list).contains(RGB_MAC), 15000));
            // The cloud's online-device list must no longer hold the MAC after the delete.
            for (SOModuleItem m : WebServiceClient.getOnlineDevices().getValue()) {
                assertFalse("authorisation removed", RGB_MAC.equalsIgnoreCase(m.MacAddress));
            }
        } finally {
            // The port is reopened before the authorization is removed, so later tests find the
            // controller reachable.
            controllerPort(RGB, true);
            unauthorize.run();
        }
    }

    /** A device that answers discovery but refuses its controller port shows failed; when it takes connections again, a tap on its row reconnects it. */
    @Test
    public void aTapOnAFailedRowReconnectsTheDevice() {
        // A dimmer outside the three fixed devices has its port closed before the app starts, so
        // discovery finds it but the connection fails.
        String dimmer = "10.77.0.16";
        controllerPort(dimmer, false);
        try {
            AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
            this.listController = StartRoutingTest.next(StartRoutingTest.launch(), DeviceListActivity.class, 20000);
            this.list = this.listController.get();
            // The test treats sendCount 2 as the failed row.
            assertTrue("failed row", StartRoutingTest.waitFor(() -> device(dimmer) != null && device(dimmer).sendCount == 2, 20000));
        } finally {
            // The port is reopened in finally right after the failure is seen, so this happens
            // even on a timeout.
            controllerPort(dimmer, true);
        }
        settle();
        // With the port open again, nothing retries by itself: the count stays 2 until the row is
        // tapped.
        assertEquals("no reconnect by itself", 2, device(dimmer).sendCount);
        JobSteps.deviceRow(this.list, dimmer).performClick();
        assertTrue("reconnected", StartRoutingTest.waitFor(() -> live(dimmer), 15000));
    }

    @Test
    public void smartLinkOpensFromTheLan() {
        startOnLan();
        this.list.smartLinkButton.performClick();
        Intent next = shadowOf(this.list).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SmartLinkActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onTheModulesAccessPointSmartLinkIsRefusedAndSettingsRestartTheRouterWizard() {
        // Both module IP properties point at the RGB controller for this test, and the old values
        // are restored in finally.
        String ip = StartRoutingTest.setProperty("ledwifi.module.ip", RGB);
        String ip2 = StartRoutingTest.setProperty("ledwifi.module.ip2", RGB);
        try {
            // Joining the module's own access point makes the launcher open the router setup
            // screen instead of the list.
            AppHost.joinWifi("LEDnet000003", "10.10.123.5");
            SetupAPRouterInitActivity setup = StartRoutingTest.next(StartRoutingTest.launch(), SetupAPRouterInitActivity.class, 15000).get();
            // The checkbox is left unticked before the direct route to the list is taken.
            if (setup.needShowCheckBox.isChecked()) {
                setup.needShowCheckBox.performClick();
            }
            // The direct button skips the router wizard and must open the list within 2 s.
            setup.directButton.performClick();
            this.listController = StartRoutingTest.next(setup, DeviceListActivity.class, 2000);
            this.list = this.listController.get();
            assertTrue(StartRoutingTest.waitFor(() -> live(RGB), 15000));

            this.list.smartLinkButton.performClick();
            // On the module's network SmartLink is refused with a dialog, and no activity starts.
            assertEquals(this.list.getString(R.string.str_not_execute_content), shadowOf(dialog()).getMessage().toString());
            assertNull(shadowOf(this.list).getNextStartedActivity());
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Settings open from the list ...
            this.list.settingButton.performClick();
            ShadowActivity.IntentForResult settingsIntent = shadowOf(this.list).getNextStartedActivityForResult();
            assertEquals(SettingActivityForAccount.class.getName(), settingsIntent.intent.getComponent().getClassName());
            assertEquals(1, settingsIntent.requestCode);
            // The default passed here is true, so a missing "update" extra would fail this check.
            assertFalse(settingsIntent.intent.getBooleanExtra("update", true));
            SettingActivityForAccount settings = Robolectric.buildActivity(SettingActivityForAccount.class, settingsIntent.intent).setup().get();
            // The settings screen lists one device, the single controller found on this network.
            assertEquals(1, settings.deviceList.getAdapter().getCount());

            // ... and on the module's network they offer the way back to the router wizard.
            assertEquals(View.VISIBLE, settings.routerButton.getVisibility());
            // The flag is unset before; tapping the router button and passing through the list
            // sets it for the MAC.
            assertFalse(AppPrefs.getInstance().isNeedToSettingToRouter(RGB_MAC));
            settings.routerButton.performClick();
            assertTrue(settings.isFinishing());
            Intent back = shadowOf(settings).getNextStartedActivity();
            assertEquals(DeviceListActivity.class.getName(), back.getComponent().getClassName());
            assertEquals("GoToSetupWizard", back.getAction());
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // The intent clears the top back to the list, so it is delivered to the running list,
            // which then opens the wizard and finishes itself.
            this.listController.newIntent(back);
            SetupAPRouterInitActivity wizard = StartRoutingTest.next(this.list, SetupAPRouterInitActivity.class, 2000).get();
            assertTrue(this.list.isFinishing());
            assertTrue(AppPrefs.getInstance().isNeedToSettingToRouter(RGB_MAC));
            assertEquals(RGB_MAC, ((LedDeviceInfo) wizard.getIntent().getSerializableExtra("LedDeviceInfo")).getMacAddress());
            assertEquals("LEDnet000003", wizard.getIntent().getStringExtra("CurSSID"));
        } finally {
            StartRoutingTest.restore("ledwifi.module.ip", ip);
            StartRoutingTest.restore("ledwifi.module.ip2", ip2);
        }
    }

    /** Thrown instead of ending the test's JVM when the app calls System.exit. */
    static final class ExitCalled extends SecurityException {
        /**
         * The status the app passed to System.exit, read back by the back-key test.
         */
        final int status;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void backLeavesTheAppClosingEveryConnection() {
        startOnLan();
        // The current manager is kept so it can be put back after the key event.
        SecurityManager before = System.getSecurityManager();
        // The app ends its whole process on back; here the JVM running the tests is that process.
        System.setSecurityManager(new SecurityManager() {
            // All other permission checks pass, so only the exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing from checkExit stops System.exit before the JVM ends, and the exception
                // carries the status out of dispatchKeyEvent.
                throw new ExitCalled(status);
            }
        });
        Integer status = null;
        try {
            this.list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (ExitCalled e) {
            status = e.status;
        } finally {
            // Restored in finally so later tests run under the original manager.
            System.setSecurityManager(before);
        }
        // The status stays null if exit was never called, so this fails unless the app exited with
        // 0.
        assertEquals("the app exits", Integer.valueOf(0), status);
        assertTrue("connections closed", LedDeviceManager.getInstance().getAllDevices().isEmpty());
    }
}
