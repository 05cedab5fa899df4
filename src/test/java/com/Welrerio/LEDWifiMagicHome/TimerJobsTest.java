/*
 * Drives the app's timer screens end to end under Robolectric against networked controllers, and
 * checks each change twice: in the rows shown and in the controller's timer table, read back byte
 * by byte. Each scenario is a private method with a cloud flag, run by one test locally and by
 * another through a cloud account. openTimers goes from the device list to the control screen,
 * then through the clock button to the timer list. A test's first write to a controller goes
 * through setTimers, which records the table found there; tearDown writes every recorded table
 * back, unbinds any account and clears the saved login. The 84-byte table holds six 14-byte slots,
 * and byte 0 of each slot is ON or OFF.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.host.RealTabHost;
import com.Welrerio.LEDWifiMagicHome.host.RealTabSpec;
import com.Welrerio.LEDWifiMagicHome.host.RealVisualizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Timer jobs (gaps E.md J1-J7) on the RGBW bulb stand-in (type 0x44, version 5), through the
 * screens as the app opens them: device list, the bulb's control screen, its header clock button,
 * the timer list and the timer editor. Each job is done once locally (TCP to the controller) and
 * once through the cloud (the cloud stand-in relays to the same controller). The controller's
 * timer table is read and written back over its own protocol, so each test leaves it as found.
 * The lamp holder stand-in (type 0xA0) gets the lamp holder editor, and the type 0x44 bulb of
 * version 7 the sunrise/sunset editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealVisualizer.class})
public class TimerJobsTest {
    // Both can be overridden by system property. The cloud path binds and finds the row by MAC but
    // still reads the table from IP, so MAC has to identify the controller at IP.
    static final String IP = System.getProperty("ledwifi.test.device", "10.77.0.2");
    static final String MAC = System.getProperty("ledwifi.test.mac", "ACCF23000002");
    /** The lamp holder stand-in (type 0xA0). */
    static final String LAMP_HOLDER = "10.77.0.10";
    /** The RGBW bulb stand-in of version 7 (type 0x44), which offers sunrise/sunset timers. */
    static final String SUN_BULB = "10.77.0.21";
    // Written into byte 0 (enabled) and byte 13 (action) of a slot. The asserts compare them as
    // signed bytes, so 0xF0 is held as -16.
    static final byte ON = (byte) 0xF0;
    static final byte OFF = (byte) 0x0F;

    // Holds the first table read from each controller in this test, keyed by address. Insertion
    // order is kept, so tearDown restores controllers in the order they were first touched.
    private final Map<String, byte[]> found = new LinkedHashMap<>();
    // Set only on the cloud path of openTimers. When it is non-null, tearDown has bindings and
    // saved credentials to undo.
    private JobSteps.Account account;

    @Before
    public void setUp() throws Exception {
        // A new app process: nobody is logged in to the cloud yet.
        WebApi.loggedIn = false;
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
    }

    /** Sets the timer table of the controller at ip, keeping the one it had for the end of the test. */
    private void setTimers(String ip, byte[] table) throws Exception {
        // Only the first read per address is kept. If a second setTimers call in the same test
        // recorded again, it would save the test's own table, and tearDown would restore that
        // instead of what was found.
        if (!found.containsKey(ip)) {
            found.put(ip, JobSteps.readTimers(ip));
        }
        JobSteps.writeTimers(ip, table);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed assertion, so a failing test still leaves each controller's
        // table as it was before the test.
        for (Map.Entry<String, byte[]> e : found.entrySet()) {
            JobSteps.writeTimers(e.getKey(), e.getValue());
        }
        if (account != null) {
            account.unbindAll();
            // Empties the saved credentials so that the next test starts with no stored login.
            AppPrefs.getInstance().setString("AccountUserID", "");
            AppPrefs.getInstance().setString("AccountUserPwd", "");
        }
        WebApi.loggedIn = false;
    }

    /** Mon-Fri 06:30, static red, turns on; and a one-time 22:15 that turns off, disabled. */
    private static byte[] twoTimers() {
        // Six slots of 14 bytes each. Every slot starts disabled (byte 0 OFF), and then the first
        // two slots are overwritten.
        byte[] t = new byte[84];
        for (int n = 0; n < 6; n++) {
            t[n * 14] = OFF;
        }
        // Slot a: byte 0 is ON (enabled) and bytes 4-5 are hour 6 and minute 30. Byte 7 is the
        // weekday mask 0x3E, which is bits 1 to 5; addsTimerInEditor shows bit 1 is Monday and bit
        // 3 Wednesday, so this is Monday to Friday. Byte 8 is 0x61 with 0xFF in byte 9, and byte
        // 13 is ON for the action.
        byte[] a = {ON, 0, 0, 0, 6, 30, 0, 0x3E, 0x61, (byte) 0xFF, 0, 0, 0, ON};
        // Slot b: byte 0 is OFF (disabled), bytes 1-3 are non-zero and the weekday mask is zero
        // for a one-time timer. Bytes 4-5 hold 22:15, and byte 13 is OFF so the timer turns the
        // light off.
        byte[] b = {OFF, 30, 12, 24, 22, 15, 0, 0, 0x61, 0, 0, 0, 0, OFF};
        System.arraycopy(a, 0, t, 0, 14);
        System.arraycopy(b, 0, t, 14, 14);
        return t;
    }

    // All six slots are disabled and otherwise zero, so the list shows no rows.
    private static byte[] noTimers() {
        byte[] t = new byte[84];
        for (int n = 0; n < 6; n++) {
            t[n * 14] = OFF;
        }
        return t;
    }

    /** Device list, the bulb's control screen, its header clock button: the timer list. */
    private TimerListActivity openTimers(boolean cloud) throws Exception {
        // The default path opens the RGBW control screen of the controller at IP.
        return openTimers(IP, TabRGBWBlubActivity.class, cloud);
    }

    /** Device list, the control screen of the device at ip, its header clock button: the timer list. */
    private TimerListActivity openTimers(String ip, Class<? extends LEDControlTabFragmentActivityBase> screen, boolean cloud) throws Exception {
        // The row key is the address locally and the MAC through the cloud; JobSteps.device and
        // deviceRow search for the same key below.
        String id = ip;
        if (cloud) {
            // A returning user: the account (with the bulb bound to it) is saved in the app.
            account = new JobSteps.Account("timers", "standin1");
            // Binds the controller under its MAC with type 0x44 and version 5, matching the bulb
            // that the local path opens at IP.
            account.bind(MAC, 0x44, 5, "HF-LPB100-ZJ200");
            id = MAC;
        }
        DeviceListActivity list = AppHost.launchToDeviceList();
        if (cloud) {
            AppPrefs.getInstance().setString("AccountUserID", account.email);
            // The saved password is the MD5 hex of the plain one. Both values are in place before
            // the remote button is clicked.
            AppPrefs.getInstance().setString("AccountUserPwd", smb.util.Crypto.md5Hex(account.password));
            list.findViewById(R.id_activity_devicelist.rdbtnRemote).performClick();
        }
        String row = id;
        // The row counts as ready only when its sendCount equals 3 through the cloud or 1 locally.
        int ready = cloud ? 3 : 1;
        boolean listed = AppHost.waitFor(() -> {
            // Re-read on each poll; the null check covers a row that has not appeared yet.
            LedDeviceInfo d = JobSteps.device(list, row);
            return d != null && d.sendCount == ready;
        }, JobSteps.WAIT);
        // The failure message lists the rows present, so a missing or unready device shows what
        // the list held instead.
        assertTrue(row + " ready in " + AppHost.rows(list), listed);
        JobSteps.drainStarted(list);
        JobSteps.deviceRow(list, row).performClick();
        LEDControlTabFragmentActivityBase control = JobSteps.next(list, screen);
        // A fixed one-second pause: the condition never holds, so waitFor runs for its full
        // timeout before the clock button is pressed.
        AppHost.waitFor(() -> false, 1000);
        control.findViewById(R.id_view_led_head.btnClock).performClick();
        TimerListActivity timers = JobSteps.next(control, TimerListActivity.class);
        // Ready only once timerItems is loaded and the device-time label holds a full timestamp,
        // so callers can read both straight away.
        assertTrue("timers and clock shown", AppHost.waitFor(() -> timers.timerItems != null && isTime(clock(timers)), JobSteps.WAIT));
        return timers;
    }

    private static String clock(TimerListActivity timers) {
        return ((TextView) timers.findViewById(R.id_activity_timerlist.tvDeviceTime)).getText().toString();
    }

    private static boolean isTime(String s) {
        // Accepts only a complete 19-character timestamp in the yyyy-MM-dd HH:mm:ss shape;
        // placeholder or partial text fails.
        return s.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
    }

    private static ListView timerList(TimerListActivity timers) {
        return (ListView) timers.findViewById(R.id.list);
    }

    private static boolean rowsAre(TimerListActivity timers, String... parts) {
        List<String> rows = JobSteps.rows(timerList(timers));
        // True only when the list has exactly as many rows as parts and row i contains parts[i].
        // For example, rowsAre(t, "06:30") fails on a two-row list even when the first row
        // matches.
        if (rows.size() != parts.length) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (!rows.get(i).contains(parts[i])) {
                return false;
            }
        }
        return true;
    }

    private void listsTimersAndClockThenRereadsClock(boolean cloud) throws Exception {
        setTimers(IP, twoTimers());
        TimerListActivity timers = openTimers(cloud);

        // Rows follow slot order, with 06:30 from slot a first and 22:15 from slot b second. Each
        // row's enabled flag mirrors byte 0 of its slot.
        assertTrue(JobSteps.rows(timerList(timers)).toString(), rowsAre(timers, "06:30", "22:15"));
        assertTrue(timers.timerItems.get(0).enabled);
        assertTrue(!timers.timerItems.get(1).enabled);
        // The label is parsed with the same pattern and compared with the controller's clock read
        // directly; the two must agree within 5 s.
        long skew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(clock(timers)).getTime() - JobSteps.readClock(IP).getTime();
        assertTrue("device clock shown, off by " + skew + " ms", Math.abs(skew) < 5000);

        String first = clock(timers);
        // The 1.2 s wait lets the device clock move past the displayed second, so the re-read text
        // has to differ.
        AppHost.waitFor(() -> false, 1200);
        timers.findViewById(R.id_activity_timerlist.tvDeviceTime).performClick();
        // Tapping the label re-reads the clock. Success means a new complete timestamp that
        // differs from the one shown before.
        assertTrue(AppHost.waitFor(() -> isTime(clock(timers)) && !clock(timers).equals(first), JobSteps.WAIT));
        // String order equals time order here because every field is fixed-width and zero-padded,
        // so a later reading compares greater.
        assertTrue(clock(timers).compareTo(first) > 0);
    }

    @Test
    public void listsTimersAndClockThenRereadsClock() throws Exception {
        listsTimersAndClockThenRereadsClock(false);
    }

    @Test
    public void listsTimersAndClockThenRereadsClockThroughCloud() throws Exception {
        listsTimersAndClockThenRereadsClock(true);
    }

    /** Add: 07:45 on Monday and Wednesday, a built-in mode; saved, it is on the controller and listed. */
    private void addsTimerInEditor(boolean cloud) throws Exception {
        setTimers(IP, noTimers());
        TimerListActivity timers = openTimers(cloud);
        // No rows, because of the empty table written just above.
        assertEquals(0, timerList(timers).getAdapter().getCount());

        JobSteps.drainStarted(timers);
        timers.findViewById(R.id_activity_timerlist.btnAddTimer).performClick();
        // Started for a result; its request code is needed later to hand the editor's result back
        // to the list.
        ShadowActivity.IntentForResult started = JobSteps.nextForResult(timers, TimerEditActivity.class);
        TimerEditActivity editor = AppHost.start(started.intent);

        editor.findViewById(R.id_activity_timer_edit.btnTime).performClick();
        // Wheel positions equal the values: hour item 7 and minute item 45 give 07:45, as the
        // tvTime check below confirms.
        View time = JobSteps.popup();
        ((WheelView) time.findViewById(R.id.uc_pop_picker_timer_wheelViewHour)).setCurrentItem(7);
        ((WheelView) time.findViewById(R.id.uc_pop_picker_timer_wheelViewMins)).setCurrentItem(45);
        time.findViewById(R.id.uc_pop_picker_timer_btnConfirm).performClick();

        editor.findViewById(R.id_activity_timer_edit.btnWeekInfo).performClick();
        View days = JobSteps.popup();
        // Each tap toggles one day, so Monday and Wednesday become bits 1 and 3 of byte 7.
        JobSteps.tapRow(JobSteps.listIn(days), editor.getString(R.string.TIMER_Monday));
        JobSteps.tapRow(JobSteps.listIn(days), editor.getString(R.string.TIMER_Wednesday));
        days.findViewById(R.id.uc_pop_listpicker_btnConfirm).performClick();

        editor.findViewById(R.id_activity_timer_edit.btnModeChange).performClick();
        View mode = JobSteps.popup();
        // Picks the built-in modes option and the mode wheel's entry at index 2. The same index is
        // looked up in ModeManager's localized list to get the expected name and value byte.
        mode.findViewById(R.id.uc_pop_timer_mode_rbMode).performClick();
        ((WheelView) mode.findViewById(R.id_fragment_functions.pickWheelView1)).setCurrentItem(2);
        mode.findViewById(R.id.uc_pop_timer_mode_btnConfirm).performClick();
        ListValueItem chosen = ModeManager.getLocalizedModes(editor).get(2);

        // Before saving, the editor shows the picked time and the localized name of the chosen
        // mode.
        assertEquals("07:45", ((TextView) editor.findViewById(R.id_activity_timer_edit.tvTime)).getText().toString());
        assertEquals(chosen.text, ((TextView) editor.findViewById(R.id_activity_timer_edit.tvRunMode)).getText().toString());
        editor.findViewById(R.id_activity_timer_edit.btnSave).performClick();
        boolean saved = AppHost.waitFor(editor::isFinishing, JobSteps.WAIT);
        // The failure message carries JobSteps.said() to show what the app reported.
        assertTrue("editor closes after saving" + JobSteps.said(), saved);
        // The finished editor's result goes back to the list under the request code it was started
        // with.
        JobSteps.handBack(timers, started.requestCode, editor);

        // The list must come back as a single 07:45 row that names the chosen mode.
        assertTrue(JobSteps.rows(timerList(timers)).toString(), AppHost.waitFor(() -> rowsAre(timers, "07:45"), JobSteps.WAIT));
        assertTrue(JobSteps.rows(timerList(timers)).get(0).contains(chosen.text));
        // Expected bytes in slot 0: 7 and 45 in bytes 4-5, and byte 7 = (1<<1)|(1<<3) = 0x0A for
        // Monday and Wednesday. Byte 8 holds the chosen mode's value cast to a byte, and bytes 0
        // and 13 are ON.
        byte[] slot = JobSteps.slot(JobSteps.readTimers(IP), 0);
        assertEquals(ON, slot[0]);
        assertEquals(7, slot[4]);
        assertEquals(45, slot[5]);
        assertEquals((1 << 1) | (1 << 3), slot[7]);
        assertEquals((byte) chosen.value, slot[8]);
        assertEquals(ON, slot[13]);
        // Slot 1 stays disabled, because only one timer was added.
        assertEquals(OFF, JobSteps.slot(JobSteps.readTimers(IP), 1)[0]);
    }

    @Test
    public void addsTimerInEditor() throws Exception {
        addsTimerInEditor(false);
    }

    @Test
    public void addsTimerInEditorThroughCloud() throws Exception {
        addsTimerInEditor(true);
    }

    /** The lamp holder's editor: 20:10 once, on at 50 % brightness; saved, it is on the controller and listed. */
    @Test
    public void addsLampHolderTimerInEditor() throws Exception {
        setTimers(LAMP_HOLDER, noTimers());
        // Local only. The lamp holder has its own control screen class, which is passed as the
        // expected screen.
        TimerListActivity timers = openTimers(LAMP_HOLDER, TabLampHolderActivity.class, false);
        assertEquals(0, timerList(timers).getAdapter().getCount());

        JobSteps.drainStarted(timers);
        timers.findViewById(R.id_activity_timerlist.btnAddTimer).performClick();
        ShadowActivity.IntentForResult started = JobSteps.nextForResult(timers, TimerEditLampHolderActivity.class);
        TimerEditLampHolderActivity editor = AppHost.start(started.intent);

        editor.findViewById(R.id_activity_timer_edit_holder.btnTime).performClick();
        View time = JobSteps.popup();
        ((WheelView) time.findViewById(R.id.uc_pop_picker_timer_wheelViewHour)).setCurrentItem(20);
        ((WheelView) time.findViewById(R.id.uc_pop_picker_timer_wheelViewMins)).setCurrentItem(10);
        time.findViewById(R.id.uc_pop_picker_timer_btnConfirm).performClick();
        // The user drags the brightness to 50 %.
        SeekBar light = (SeekBar) editor.findViewById(R.id_activity_timer_edit_holder.seekBarLight);
        light.setProgress(50);
        // setProgress reports the change with fromUser false, so the listener is called again with
        // true, as a finger drag would report it.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 50, true);
        assertEquals("50%", ((TextView) editor.findViewById(R.id_activity_timer_edit_holder.tvLightValue)).getText().toString());

        editor.findViewById(R.id_activity_timer_edit_holder.btnSave).performClick();
        assertTrue("editor closes after saving", AppHost.waitFor(editor::isFinishing, JobSteps.WAIT));
        JobSteps.handBack(timers, started.requestCode, editor);

        assertTrue(JobSteps.rows(timerList(timers)).toString(), AppHost.waitFor(() -> rowsAre(timers, "20:10"), JobSteps.WAIT));
        // The row names the action with the app's txt_ON string, matching byte 13 ON below.
        assertTrue(JobSteps.rows(timerList(timers)).get(0).contains(timers.getString(R.string.txt_ON)));
        byte[] slot = JobSteps.slot(JobSteps.readTimers(LAMP_HOLDER), 0);
        assertEquals(ON, slot[0]);
        assertEquals(20, slot[4]);
        assertEquals(10, slot[5]);
        // A one-time timer has an empty weekday mask. Byte 8 is 0x61, and byte 9 holds the
        // brightness: 50 % is expected as 127, half of 255 rounded down.
        assertEquals(0, slot[7]);
        assertEquals(0x61, slot[8]);
        assertEquals(127, slot[9] & 0xFF);
        assertEquals(ON, slot[13]);
    }

    /** On a version 7 bulb, add offers sunset: 17:30, dimming over 45 minutes; saved, it is on the controller and listed. */
    @Test
    public void addsSunsetTimerInEditor() throws Exception {
        setTimers(SUN_BULB, noTimers());
        // Uses the same control screen class as the version 5 bulb; only the device at SUN_BULB
        // differs.
        TimerListActivity timers = openTimers(SUN_BULB, TabRGBWBlubActivity.class, false);

        JobSteps.drainStarted(timers);
        timers.findViewById(R.id_activity_timerlist.btnAddTimer).performClick();
        // On this bulb, adding first offers a choice. Choosing the sunset title opens the sun
        // editor, which starts at 17:30.
        JobSteps.choose(timers.getString(R.string.TIMER_SUN_Title_Sunset));
        ShadowActivity.IntentForResult started = JobSteps.nextForResult(timers, TimerEditSunModeActivity.class);
        TimerEditSunModeActivity editor = AppHost.start(started.intent);
        assertEquals("17:30", ((TextView) editor.findViewById(R.id.timer_edit_sun_tvTime)).getText().toString());

        // The user drags the duration to 45 minutes.
        SeekBar duration = (SeekBar) editor.findViewById(R.id.timer_edit_sun_seekBarDuration);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(duration).getOnSeekBarChangeListener();
        // A full drag (start, progress with fromUser true, stop), so handlers that act on the stop
        // of a touch also run.
        drag.onStartTrackingTouch(duration);
        duration.setProgress(45);
        drag.onProgressChanged(duration, 45, true);
        drag.onStopTrackingTouch(duration);
        // Moved to its top, the end level stops 13 steps below the start level at 255.
        SeekBar end = (SeekBar) editor.findViewById(R.id.timer_edit_sun_seekBarEndLight);
        // Asking for 255 leaves 242, which is 13 below the start level of 255. The end level is
        // then set to 0, the value the save writes.
        end.setProgress(255);
        assertEquals(242, end.getProgress());
        assertEquals(255, ((SeekBar) editor.findViewById(R.id.timer_edit_sun_seekBarStartLight)).getProgress());
        end.setProgress(0);

        editor.findViewById(R.id.timer_edit_sun_btnSave).performClick();
        assertTrue("editor closes after saving", AppHost.waitFor(editor::isFinishing, JobSteps.WAIT));
        JobSteps.handBack(timers, started.requestCode, editor);

        // After the editor's result is handed back, the timer is listed as a single 17:30 row.
        assertTrue(JobSteps.rows(timerList(timers)).toString(), AppHost.waitFor(() -> rowsAre(timers, "17:30"), JobSteps.WAIT));
        byte[] slot = JobSteps.slot(JobSteps.readTimers(SUN_BULB), 0);
        assertEquals(ON, slot[0]);
        assertEquals(17, slot[4]);
        assertEquals(30, slot[5]);
        // Byte 8 is 0xA2 for the sunset timer and byte 9 is the 45-minute duration. Bytes 10 and
        // 11 are the start level 255 and the end level 0.
        assertEquals((byte) 0xA2, slot[8]);
        assertEquals(45, slot[9]);
        assertEquals((byte) 0xFF, slot[10]);
        assertEquals(0, slot[11]);
    }

    /** A timer row's menu disables the timer, then enables it again; the controller follows. */
    private void disablesAndEnablesTimer(boolean cloud) throws Exception {
        setTimers(IP, twoTimers());
        TimerListActivity timers = openTimers(cloud);

        // Keeps the list object, because a reload is detected by timerItems being replaced, not by
        // its contents.
        List<?> shown = timers.timerItems;
        JobSteps.tapRow(timerList(timers), "06:30");
        // The row's menu offers Disable for the enabled 06:30 timer, and Enable once that timer is
        // disabled.
        JobSteps.choose(timers.getString(R.string.editTimer_Disable));
        boolean disabled = AppHost.waitFor(() -> timers.timerItems != shown, JobSteps.WAIT);
        assertTrue("list reloaded" + JobSteps.said(), disabled);
        // Byte 0 of slot 0 flips to OFF on the controller, while the rows keep their order and
        // times.
        assertEquals(OFF, slot0(IP)[0]);
        assertTrue(!timers.timerItems.get(0).enabled);
        assertTrue(rowsAre(timers, "06:30", "22:15"));

        List<?> reloaded = timers.timerItems;
        JobSteps.tapRow(timerList(timers), "06:30");
        JobSteps.choose(timers.getString(R.string.editTimer_Enable));
        // The disable step replaced the list, so the reference is taken again to detect the second
        // reload.
        boolean enabled = AppHost.waitFor(() -> timers.timerItems != reloaded, JobSteps.WAIT);
        assertTrue("list reloaded" + JobSteps.said(), enabled);
        assertEquals(ON, slot0(IP)[0]);
        assertTrue(timers.timerItems.get(0).enabled);
        // Slot 1 is untouched: still disabled and still at hour 22.
        assertEquals(OFF, JobSteps.slot(JobSteps.readTimers(IP), 1)[0]);
        assertEquals(22, JobSteps.slot(JobSteps.readTimers(IP), 1)[4]);
    }

    // Reads slot 0 fresh on each call. A read failure becomes an AssertionError, so the helper can
    // be used inside waitFor conditions without a throws clause.
    private static byte[] slot0(String ip) {
        try {
            return JobSteps.slot(JobSteps.readTimers(ip), 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void disablesAndEnablesTimer() throws Exception {
        disablesAndEnablesTimer(false);
    }

    @Test
    public void disablesAndEnablesTimerThroughCloud() throws Exception {
        disablesAndEnablesTimer(true);
    }

    /** Delete asks first: "no" keeps the timer, "yes" removes it from the controller and the list. */
    private void deletesTimerAfterConfirm(boolean cloud) throws Exception {
        setTimers(IP, twoTimers());
        TimerListActivity timers = openTimers(cloud);

        JobSteps.tapRow(timerList(timers), "06:30");
        JobSteps.choose(timers.getString(R.string.TIMER_Item_Delete));
        // Answering no writes nothing, so there is no change to wait for. A fixed 1.5 s pause
        // gives any write time to appear before slot 0 is checked to still be at hour 6.
        JobSteps.no(JobSteps.dialog());
        AppHost.waitFor(() -> false, 1500);
        assertEquals(6, slot0(IP)[4]);
        assertTrue(rowsAre(timers, "06:30", "22:15"));

        JobSteps.tapRow(timerList(timers), "06:30");
        JobSteps.choose(timers.getString(R.string.TIMER_Item_Delete));
        JobSteps.yes(JobSteps.dialog());
        // After 06:30 is deleted, the table comes back compacted: 22:15 moves up, so slot 0's hour
        // goes from 6 to 22. Slot 1 becomes disabled with hour 0.
        assertTrue(AppHost.waitFor(() -> slot0(IP)[4] == 22, JobSteps.WAIT));
        boolean deleted = AppHost.waitFor(() -> rowsAre(timers, "22:15"), JobSteps.WAIT);
        assertTrue(JobSteps.rows(timerList(timers)) + JobSteps.said(), deleted);
        assertEquals(OFF, JobSteps.slot(JobSteps.readTimers(IP), 1)[0]);
        assertEquals(0, JobSteps.slot(JobSteps.readTimers(IP), 1)[4]);
    }

    @Test
    public void deletesTimerAfterConfirm() throws Exception {
        deletesTimerAfterConfirm(false);
    }

    @Test
    public void deletesTimerAfterConfirmThroughCloud() throws Exception {
        deletesTimerAfterConfirm(true);
    }
}
