/*
 * Runs one scenario per parameter row against the controller at the row's IP. It first records the
 * controller's power and switches it off over a raw socket. It then waits until the device list
 * has found the device with the expected type, binds it to a cloud account if the row asks, taps
 * its row (answering any wiring chooser) and starts the screen named by the resulting intent. On
 * that screen it checks the header shows off and checks the row's state predicate. It then toggles
 * power both ways, confirming each change by querying the controller, walks the tabs, opens the
 * timers and leaves. The finally block restores the recorded power; type 224 skips every power
 * step.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.host.RealTabHost;
import com.Welrerio.LEDWifiMagicHome.host.RealTabSpec;
import com.Welrerio.LEDWifiMagicHome.host.RealVisualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * For each device type the list knows: the list opens the right control screen with the right tabs
 * against a stand-in controller of that type, the screen shows the stand-in's power state, a header
 * power tap changes what the stand-in reports, the tabs can be moved through, the timers open and the
 * screen can be left (header back button, or BACK on the microphone tab and its first sheet item).
 * One row goes through the cloud list. Stand-ins: stubs/start-controllers.sh.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealVisualizer.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlScreensTest {
    // These tab orders are shared by several rows; order matters because moveThroughTabs compares
    // it with the screen's tabTags and clicks tabs by index.
    private static final String[] UFO = {"TAB_RGB_COLORS", "TAB_RGB_WARM", "TAB_RGB_FUNCTIONS", "TAB_RGB_MUSIC", "TAB_RGB_CUSTOMS", "TAB_RGB_RECORD", "TAB_RGB_CAMERA"};
    private static final String[] RGB_LOCAL = {"TAB_RGB_COLORS", "TAB_RGB_FUNCTIONS", "TAB_RGB_CUSTOMS", "TAB_RGB_MUSIC", "TAB_RGB_RECORD", "TAB_RGB_CAMERA"};
    private static final String[] CCT3 = {"TAB_CCT_CCT", "TAB_RGB_WARM", "TAB_CCT_COOL"};
    /** IPs of the stand-ins that answer the 2013 state query (module family 2). */
    private static final List<String> LEGACY = Arrays.asList("10.77.0.4", "10.77.0.11", "10.77.0.12", "10.77.0.13", "10.77.0.16");

    // Rows reach the constructor by position, so each row must keep the nine values in the
    // constructor's order. The type 37 rows share one IP and differ only in wiring, which alone
    // decides their screen's tabs. A shown predicate casts to a concrete fragment or activity
    // class, so it must match its row's screen.
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                // name, stand-in ip, type, wiring (0 none, >0 saved, <0 chosen in the list's popup), cloud, screen, tabs, timer button,
                // what the screen shows of the stand-in's state besides the header power (null: the header alone)
                {"4 UFO", "10.77.0.7", 4, 0, false, TabRGBWUFOActivity.class, UFO, true, shows("TAB_RGB_COLORS", f -> ((LEDRGBWBothFragment) f).warmSeekBar.getProgress() == 16 && ((LEDRGBWBothFragment) f).brightnessSeekBar.getProgress() == 19)},
                {"128 aquarium", "10.77.0.8", 128, 0, false, TabFishActivity.class, new String[]{"TAB_Fish"}, true, null},
                {"129 strip", "10.77.0.9", 129, 0, false, TabStripActivity.class, new String[]{"TAB_RGB_FUNCTIONS", "TAB_RGB_COLORS", "TAB_RGB_MUSIC", "TAB_RGB_CUSTOMS"}, true, null},
                {"160 lamp holder", "10.77.0.10", 160, 0, false, TabLampHolderActivity.class, new String[]{"TAB_LampHolder"}, true, shows("TAB_LampHolder", f -> "30%".equals(((LEDLampHolderFragment) f).lightValueView.getText().toString()))},
                {"20 RGBW bulb", "10.77.0.11", 20, 0, false, TabRGBWBlubActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_RGB_WARM", "TAB_RGB_FUNCTIONS", "TAB_RGB_CUSTOMS", "TAB_RGB_MUSIC", "TAB_RGB_RECORD", "TAB_RGB_CAMERA", "TAB_RGB_SCENE"}, true, colour(0x336699)},
                {"19 CCT bulb", "10.77.0.12", 19, 0, false, TabCCTBlubActivity.class, CCT3, true, null},
                {"3 mini CCT", "10.77.0.13", 3, 0, false, TabMiniCCTActivity.class, new String[]{"TAB_CCT_CCT", "TAB_CCT_DYN"}, false, null},
                {"18 CCT controller", "10.77.0.14", 18, 0, false, TabCCTALLActivity.class, CCT3, true, null},
                {"21 RGB+CCT", "10.77.0.15", 21, 0, false, TabRGBCWSingleActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_CCT_CCT", "TAB_RGB_FUNCTIONS", "TAB_RGB_MUSIC", "TAB_RGB_CUSTOMS", "TAB_RGB_RECORD", "TAB_RGB_CAMERA"}, true, colour(0x804020)},
                {"51 wiring 1 chosen", "10.77.0.3", 51, -1, false, TabRGBMiniActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_RGB_FUNCTIONS", "TAB_RGB_MUSIC", "TAB_RGB_CUSTOMS", "TAB_RGB_RECORD", "TAB_RGB_CAMERA"}, true, colour(0xFF8000)},
                {"1 wiring 2 saved", "10.77.0.4", 1, 2, false, TabRGBMiniActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_RGB_MUSIC", "TAB_RGB_RECORD"}, false, null},
                {"2 mini dimmer", "10.77.0.16", 2, 0, false, TabMiniBrightnessActivity.class, new String[]{"TAB_CCT_CCT", "TAB_CCT_DYN"}, false, shows("TAB_CCT_CCT", f -> ((LEDCCT_BrightnessFragment) f).brightnessText.getText().toString().endsWith(":50%"))},
                {"49 dimmer", "10.77.0.17", 49, 0, false, CtrlLEDBrightnessActivity.class, new String[0], true, (Predicate<Activity>) a -> ((CtrlLEDBrightnessActivity) a).brightnessLabel.getText().toString().endsWith(":25%")},
                {"66 ceiling", "10.77.0.18", 66, 0, false, TabCCTCeilingActivity.class, new String[]{"TAB_CCT_Profiles", "TAB_CCT_CCT", "TAB_RGB_WARM", "TAB_CCT_COOL"}, true, warmShare(0.75f)},
                {"131 fishbowl", "10.77.0.19", 131, 0, false, TabNewFishbowlActivity.class, new String[]{"TAB_FISH_Profiles", "TAB_FISH_FUNCTIONS", "TAB_FISH_COLORS", "TAB_FISH_COOL"}, true, null},
                {"37 wiring 1", "10.77.0.20", 37, -1, false, TabRGBCWBothActivity.class, new String[]{"TAB_CCT_Light"}, true, shows("TAB_CCT_Light", f -> ((LEDCCT_BrightnessFragment) f).brightnessText.getText().toString().endsWith(":78%"))},
                {"37 wiring 2", "10.77.0.20", 37, -2, false, TabRGBCWBothActivity.class, new String[]{"TAB_CCT_CCT", "TAB_CCT_WARM", "TAB_CCT_COOL"}, true, warmShare(0.8f)},
                {"37 wiring 3", "10.77.0.20", 37, -3, false, TabRGBCWBothActivity.class, RGB_LOCAL, true, colour(0x204080)},
                {"37 wiring 4", "10.77.0.20", 37, -4, false, TabRGBCWBothActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_RGB_WARM", "TAB_RGB_FUNCTIONS", "TAB_RGB_CUSTOMS", "TAB_RGB_MUSIC", "TAB_RGB_RECORD", "TAB_RGB_CAMERA"}, true, colour(0x204080)},
                {"37 wiring 5", "10.77.0.20", 37, 5, false, TabRGBCWBothActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_CCT_CCT", "TAB_RGB_FUNCTIONS", "TAB_RGB_CUSTOMS", "TAB_RGB_MUSIC", "TAB_RGB_RECORD", "TAB_RGB_CAMERA"}, true, colour(0x204080)},
                {"224 voice box", "10.77.0.6", 224, 0, false, VoiceBoxActivity.class, new String[0], false, null},
                {"68 RGBW bulb via cloud", "10.77.0.2", 68, 0, true, TabRGBWBlubActivity.class, new String[]{"TAB_RGB_COLORS", "TAB_RGB_WARM", "TAB_RGB_FUNCTIONS", "TAB_RGB_CUSTOMS", "TAB_RGB_SCENE"}, true, colour(0xFF8000)},
        });
    }

    private final String ip;
    private final int type;
    private final int wiring;
    private final boolean cloud;
    private final Class<?> screen;
    private final String[] tabs;
    private final boolean timers;
    private final Predicate<Activity> shown;

    // name is not stored; it only labels the run through the "{0}" pattern of screens.
    public ControlScreensTest(String name, String ip, int type, int wiring, boolean cloud, Class<?> screen, String[] tabs, boolean timers, Predicate<Activity> shown) {
        this.ip = ip;
        this.type = type;
        this.wiring = wiring;
        this.cloud = cloud;
        this.screen = screen;
        this.tabs = tabs;
        this.timers = timers;
        this.shown = shown;
    }

    /** The fragment under tag exists and satisfies test. */
    private static Predicate<Activity> shows(String tag, Predicate<Fragment> test) {
        // The fragment must have a view as well as exist, so a tab that was added but whose view
        // is not yet created does not count as shown.
        return a -> {
            Fragment f = ((LEDControlTabFragmentActivityBase) a).getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && test.test(f);
        };
    }

    /** The colour tab shows the stand-in's RGB. */
    private static Predicate<Activity> colour(int rgb) {
        // Alpha is masked off before comparing: a currentColor of 0xFF336699 gives 0x336699.
        return shows("TAB_RGB_COLORS", f -> (((LEDRGBFragment) f).currentColor & 0xFFFFFF) == rgb);
    }

    /** The CCT tab is the current one and shows the stand-in's warm share of warm + cool. */
    private static Predicate<Activity> warmShare(float share) {
        // Besides a ratio within 0.01 of share, the CCT tab must be the selected one, so a screen
        // that opens on another tab fails this check.
        return a -> "TAB_CCT_CCT".equals(((LEDControlTabFragmentActivityBase) a).tabHost.getCurrentTabTag())
                && shows("TAB_CCT_CCT", f -> Math.abs(((LEDCCT_BulbFragment) f).warmRatio - share) < 0.01f).test(a);
    }

    @Test
    public void openShowSwitchMoveLeave() throws Exception {
        // The MAC ends in the IP's last octet written as two hex digits, so octet 20 gives 14; the
        // list row lookup and the saved wiring are both keyed by this MAC.
        String mac = String.format("ACCF230000%02X", Integer.parseInt(ip.substring(ip.lastIndexOf('.') + 1)));
        boolean box = type == 224;
        // The voice box is never queried or switched, so it counts as on and is left alone in the
        // finally block.
        boolean wasOn = box || standinOn();
        if (!box) {
            // Starting from off lets the screen's off display and both power taps be checked the
            // same way for every row.
            setStandinPower(false);
        }
        try {
            AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
            DeviceListActivity list = AppHost.launchToDeviceList();
            LedDeviceInfo[] device = new LedDeviceInfo[1];
            // The tap below happens only after the device record shows sendCount 1 and the
            // expected type, not merely once the device is found.
            assertTrue("list knows " + ip + " as type " + type, AppHost.waitFor(() -> {
                device[0] = LedDeviceManager.getInstance().findDevice(ip);
                return device[0] != null && device[0].sendCount == 1 && device[0].getType() == type;
            }, 20000));
            if (cloud) {
                openCloudList(list, mac);
            }
            if (wiring != 0) {
                // Positive wiring is saved as it is; negative wiring saves -1 and relies on tapRow
                // answering the list's chooser.
                AppPrefs.getInstance().setWiringType(mac, wiring > 0 ? wiring : -1);
            }
            Intent intent = tapRow(list, mac);
            assertNotNull("the list opened nothing", intent);
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(cloud, intent.getBooleanExtra("IsRemoteControl", false));
            if (wiring != 0) {
                // Saved and chosen wiring must both reach the screen as a positive WiringType
                // extra, so -3 arrives as 3.
                assertEquals(Math.abs(wiring), intent.getIntExtra("WiringType", -1));
            }
            Activity activity = AppHost.start(intent);
            // The voice box screen has no power header; it passes once its list has at least one
            // entry and its menu button finishes it.
            if (activity instanceof VoiceBoxActivity) {
                ListView sub = ((VoiceBoxActivity) activity).listView;
                assertTrue("voice box lists its devices", AppHost.waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() > 0, 10000));
                activity.findViewById(R.id.activity_voicebox_btnMenu).performClick();
                assertTrue("screen left", activity.isFinishing());
                return;
            }
            boolean tabbed = activity instanceof LEDControlTabFragmentActivityBase;
            // Tabbed screens use the shared header ids and the dimmer screen uses its own, so each
            // button is looked up by the screen's kind.
            View on = activity.findViewById(tabbed ? R.id_view_led_head.btnPowerOn : R.id.ctrl_brightness_btnPowerOn);
            View off = activity.findViewById(tabbed ? R.id_view_led_head.btnPowerOff : R.id.ctrl_brightness_btnPowerOff);
            assertTrue("screen shows the stand-in is off", AppHost.waitFor(() -> off.getVisibility() == View.VISIBLE && on.getVisibility() != View.VISIBLE, 10000));
            if (shown != null) {
                assertTrue("screen shows the stand-in's state", AppHost.waitFor(() -> shown.test(activity), 5000));
            }
            // Off is visible here, so this tap asks for power on; each tap is confirmed by
            // querying the controller directly, not only by the buttons.
            off.performClick();
            assertTrue("header power tap switched the stand-in on", waitStandin(true));
            assertTrue(AppHost.waitFor(() -> on.getVisibility() == View.VISIBLE, 10000));
            on.performClick();
            assertTrue("header power tap switched the stand-in off", waitStandin(false));
            if (tabbed) {
                moveThroughTabs((LEDControlTabFragmentActivityBase) activity);
            }
            View clock = activity.findViewById(tabbed ? R.id_view_led_head.btnClock : R.id.ctrl_brightness_btnClock);
            assertEquals("timer button shown", timers, clock.getVisibility() == View.VISIBLE);
            if (timers) {
                // The 300 ms pause and the drained intent make sure the intent read after the
                // clock tap is the one the tap started, not one left from screen start-up.
                AppHost.waitFor(() -> false, 300);
                AppHost.nextStarted(activity); // drops anything the screen started before
                clock.performClick();
                Intent next = AppHost.nextStarted(activity);
                assertNotNull("timers opened", next);
                assertEquals(TimerListActivity.class.getName(), next.getComponent().getClassName());
                // The timer screen must receive the same AddressList the control screen was opened
                // with.
                assertEquals(intent.getStringArrayListExtra("AddressList"), next.getStringArrayListExtra("AddressList"));
            }
            // Screens with a microphone tab are left through it; the others use the header menu
            // button or the dimmer screen's back button.
            if (Arrays.asList(tabs).contains("TAB_RGB_RECORD")) {
                // BACK on the microphone tab asks first; its first item goes back to the list
                ((LEDControlTabFragmentActivityBase) activity).selectTab("TAB_RGB_RECORD");
                AppHost.waitFor(() -> false, 200);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                assertFalse("BACK on the microphone tab only asks", activity.isFinishing());
                // The confirmation is the application's latest popup window, and item 0 of its
                // action sheet must finish the screen.
                View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                ((ListView) pop.findViewById(R.id_uc_pop_actionsheet.lstView)).performItemClick(null, 0, 0);
            } else {
                activity.findViewById(tabbed ? R.id_view_led_head.btnMenu : R.id.ctrl_brightness_btnBack).performClick();
            }
            assertTrue("screen left", activity.isFinishing());
        } finally {
            if (!box) {
                setStandinPower(wasOn);
            }
        }
    }

    private void moveThroughTabs(LEDControlTabFragmentActivityBase activity) {
        // The tags must match the row's list in order and in count before any clicking.
        assertEquals(Arrays.asList(tabs), activity.tabTags);
        assertEquals(tabs.length, activity.tabHost.getTabWidget().getTabCount());
        // Tabs are clicked from last to first by index, and each must become the current tag with
        // a visible fragment that has a view within 5 s.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.tabHost.getTabWidget().getChildTabViewAt(i).performClick();
            String tag = tabs[i];
            assertTrue("tab " + tag + " shown", AppHost.waitFor(() -> {
                Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
                return tag.equals(activity.tabHost.getCurrentTabTag()) && f != null && f.isVisible() && f.getView() != null;
            }, 5000));
        }
    }

    /** Binds the stand-in's module to a fresh cloud account, switches the list to its cloud mode and waits for the row. */
    private void openCloudList(DeviceListActivity list, String mac) throws Exception {
        // A new email on each run keeps registration from meeting an existing account; login and
        // bind must both report error code 0.
        String email = "screens" + System.nanoTime() + "@example.com";
        AtomicReference<ApiResult<Boolean>> reg = new AtomicReference<>();
        WebApi.register(email, "Secret42", reg::set);
        AppHost.waitFor(() -> reg.get() != null, 15000);
        AtomicReference<ApiResult<Boolean>> login = new AtomicReference<>();
        WebApi.login(email, "Secret42", login::set);
        AppHost.waitFor(() -> login.get() != null, 15000);
        assertEquals(0, login.get().getErrorCode());
        SOModuleItem module = new SOModuleItem();
        module.DeviceType = type;
        module.LedVersionNum = 5;
        module.ModuleID = "HF-LPB100-ZJ200";
        module.MacAddress = mac;
        module.TimeZoneID = "UTC";
        AtomicReference<ApiResult<Boolean>> bind = new AtomicReference<>();
        WebApi.bindModule(module, bind::set);
        AppHost.waitFor(() -> bind.get() != null, 15000);
        assertEquals(0, bind.get().getErrorCode());
        // The credentials are saved before switching to rdbtnRemote, and the remote list must then
        // show a row with this MAC within 15 s.
        AppPrefs.getInstance().setString("AccountUserID", email);
        AppPrefs.getInstance().setString("AccountUserPwd", "Secret42");
        list.segmentGroup.check(R.id_activity_devicelist.rdbtnRemote);
        assertTrue("cloud list shows the module", AppHost.waitFor(() -> row(list, mac) != null, 15000));
    }

    /** Taps the list row of the device, answers a wiring chooser if one opens, and returns the screen it asks for. */
    private Intent tapRow(DeviceListActivity list, String mac) {
        // Drains any intent the list started earlier, so the intent returned at the end is the one
        // this tap caused.
        AppHost.nextStarted(list);
        View row = row(list, mac);
        assertNotNull("row of " + mac, row);
        row.performClick();
        AppHost.waitFor(() -> false, 300);
        // Only negative wiring opens a chooser; positive wiring was saved beforehand, and zero
        // needs none.
        if (wiring < 0) {
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            if (type == 37) {
                int[] items = {R.id.hera_device_type_itemView1, R.id.hera_device_type_itemView2, R.id.hera_device_type_itemView3,
                        R.id.hera_device_type_itemView4, R.id.hera_device_type_itemView5};
                // Wiring -n clicks item n through index n-1, so -3 clicks itemView3, and then the
                // confirm button.
                pop.findViewById(items[-wiring - 1]).performClick();
                pop.findViewById(R.id.hera_deivce_type_btnConfirm).performClick();
            } else {
                // the dimmer/RGB sheet lists dimmer (2) first, RGB (1) second
                ListView sheet = (ListView) pop.findViewById(R.id_uc_pop_actionsheet.lstView);
                // Wiring -2 picks the first sheet item, and any other negative value picks the
                // second.
                sheet.performItemClick(null, wiring == -2 ? 0 : 1, 0);
            }
            AppHost.waitFor(() -> false, 300);
        }
        // Returns null if the tap started nothing, which openShowSwitchMoveLeave reports as a
        // failure.
        return AppHost.nextStarted(list);
    }

    private static View row(DeviceListActivity list, String mac) {
        // Walks every group and child of the expandable list and matches the child's MAC
        // case-insensitively; the returned view is newly built by the adapter rather than looked
        // up on screen.
        android.widget.ExpandableListAdapter adapter = list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                if (child instanceof LedDeviceInfo && mac.equalsIgnoreCase(((LedDeviceInfo) child).getMacAddress())) {
                    return adapter.getChildView(g, c, false, null, list.deviceListView);
                }
            }
        }
        // Returns null when no child has the MAC, which lets openCloudList poll until the row
        // appears.
        return null;
    }

    // Polls the controller about every 200 ms for up to 10 s, and returns false if its power never
    // matches.
    private boolean waitStandin(boolean on) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            AppHost.waitFor(() -> false, 200);
            if (standinOn() == on) {
                return true;
            }
        }
        return false;
    }

    /** The power byte of the stand-in's own state reply (0x81 or, for the 2013 family, 0x66 frame). */
    private boolean standinOn() throws Exception {
        // Controllers listed in LEGACY take a 3-byte query and answer 11 bytes; the others take a
        // 4-byte query and answer 14 bytes. In both replies byte 2 is 0x23 when the power is on.
        boolean legacy = LEGACY.contains(ip);
        byte[] reply = talk(legacy ? new byte[]{(byte) 0xEF, 0x01, 0x77} : new byte[]{(byte) 0x81, (byte) 0x8A, (byte) 0x8B, (byte) 0x96}, legacy ? 11 : 14);
        return reply[2] == 0x23;
    }

    private void setStandinPower(boolean on) throws Exception {
        // Sends 0x23 to switch on and 0x24 to switch off, and reads no reply.
        talk(new byte[]{(byte) 0xCC, (byte) (on ? 0x23 : 0x24), 0x33}, 0);
    }

    private byte[] talk(byte[] frame, int replyLength) throws Exception {
        try (Socket s = new Socket()) {
            // Port 5577 is used with 3 s limits for connecting and for each read, so a silent
            // controller fails the test instead of hanging it.
            s.connect(new InetSocketAddress(ip, 5577), 3000);
            s.setSoTimeout(3000);
            OutputStream out = s.getOutputStream();
            out.write(frame);
            out.flush();
            byte[] reply = new byte[replyLength];
            InputStream in = s.getInputStream();
            // The loop reads until replyLength bytes have arrived, because one read may return
            // fewer; end of stream before that throws.
            for (int n = 0; n < replyLength; ) {
                int r = in.read(reply, n, replyLength - n);
                if (r < 0) {
                    throw new java.io.EOFException("stand-in " + ip + " closed");
                }
                n += r;
            }
            // With no reply to wait for, a 100 ms pause follows before the socket closes on
            // leaving the try block.
            if (replyLength == 0) {
                Thread.sleep(100);
            }
            return reply;
        }
    }
}
