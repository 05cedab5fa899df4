/*
 * Robolectric tests that drive the account screen (login, registering, password retrieval, logout,
 * the wiring type menu) and the voice box screen (listing, deleting, renaming, renumbering) by
 * real clicks, dialogs and popups. Each test launches the app to the device list and then opens
 * its screen through helpers that chain the steps: openAccountScreen and openLogin, or
 * openVoiceBox followed by penMenu and enter. Every step waits through AppHost.waitFor, which runs
 * the main looper. State shared between tests is the static WebApi.loggedIn, the saved account
 * strings and the RGBCW wiring type in AppPrefs, and the account field; setUp and tearDown reset
 * these.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Account jobs (gaps E.md J8-J12) on the account screen the device list's settings button opens,
 * against the cloud stand-in; and the voice box jobs (J18) on the voice box stand-in (10.77.0.6),
 * whose list holds the other stand-in controllers. Accounts are made per test (the cloud stand-in
 * cannot forget one); bindings a test makes and voice box entries it changes are put back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountVoiceBoxJobsTest {
    /**
     * Can be overridden with the ledwifi.test.mac system property; tests bind it to an account and
     * find its row in the account list by this MAC.
     */
    static final String BULB = System.getProperty("ledwifi.test.mac", "ACCF23000002");
    /**
     * openVoiceBox finds the voice box in the device list by this address, not by MAC.
     */
    static final String VOICE_BOX = "10.77.0.6";
    /** The RGBCW controller stand-in (type 0x25 = 37), the only type with a wiring type menu. */
    static final String RGBCW = "ACCF23000014";

    /**
     * Set only by tests that create an account; it stays null otherwise, so tearDown skips
     * unbinding.
     */
    private JobSteps.Account account;

    @Before
    public void setUp() {
        // A new app process: nobody is logged in to the cloud yet.
        WebApi.loggedIn = false;
        // Gives the app a connected Wi-Fi network on AppHost.SSID before any test launches it.
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
    }

    @After
    public void tearDown() throws Exception {
        // Removes every binding the test made, so the next test's account list starts unbound.
        if (account != null) {
            account.unbindAll();
        }
        // Clears the saved credentials; with them in place the account screen logs in by itself,
        // as savedAccountLogsInAndLogsOut shows, which would leak a login into the next test.
        if (AppPrefs.getInstance() != null) {
            AppPrefs.getInstance().setString("AccountUserID", "");
            AppPrefs.getInstance().setString("AccountUserPwd", "");
        }
        // A static flag outlives the test, so it is reset here as well as in setUp.
        WebApi.loggedIn = false;
        if (AppPrefs.getInstance() != null) {
            // -1 is the value accountListSetsWiringType expects when nothing has been chosen.
            AppPrefs.getInstance().setWiringType(RGBCW, -1);
        }
    }

    // ---- account

    /** The device list's settings button: the account screen with the local devices. */
    private SettingActivityForAccount openAccountScreen(DeviceListActivity list) {
        // Clears earlier started intents, so JobSteps.next reads the one this click starts.
        JobSteps.drainStarted(list);
        list.findViewById(R.id_activity_devicelist.btnSetting).performClick();
        SettingActivityForAccount screen = JobSteps.next(list, SettingActivityForAccount.class);
        // A supplier that is never true makes this a plain 300 ms run of the main looper, giving
        // the screen time to fill its list.
        AppHost.waitFor(() -> false, 300);
        return screen;
    }

    private static ListView deviceList(SettingActivityForAccount screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    private static String loginText(SettingActivityForAccount screen) {
        return ((TextView) screen.findViewById(R.id.setting_tvLogin)).getText().toString();
    }

    /** The row of the account list for the device with this MAC. */
    private static String rowOf(SettingActivityForAccount screen, String mac) {
        // Row texts are matched by substring, and the first row containing the MAC is returned.
        for (String row : JobSteps.rows(deviceList(screen))) {
            if (row.contains(mac)) {
                return row;
            }
        }
        // The failure message lists every row, to show what the screen held instead.
        throw new AssertionError("no row for " + mac + " in " + JobSteps.rows(deviceList(screen)));
    }

    /** The login link of the account screen: the login screen, started for request 101. */
    private static LoginAccountActivity openLogin(SettingActivityForAccount screen, ShadowActivity.IntentForResult[] started) {
        JobSteps.drainStarted(screen);
        screen.findViewById(R.id.setting_tvLogin).performClick();
        started[0] = JobSteps.nextForResult(screen, LoginAccountActivity.class);
        // The account screen asks for the login screen with request code 101; the caller gets the
        // intent back through started so it can later hand the result back.
        assertEquals(101, started[0].requestCode);
        // Robolectric only records the started intent, so the login activity is built and resumed
        // from it here.
        return AppHost.start(started[0].intent);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void loginWithRegisteredAccountShowsBoundModules() throws Exception {
        account = new JobSteps.Account("login", "standin1");
        account.bind(BULB, 0x44, 5, "HF-LPB100-ZJ200");
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount screen = openAccountScreen(list);
        // Before any login, the bound bulb's row does not carry the unbound text.
        assertFalse(rowOf(screen, BULB).contains(screen.getString(R.string.ETAcctCell_UnBound)));

        // A one-element array serves as an out-parameter for openLogin.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        LoginAccountActivity login = openLogin(screen, started);
        type(login, R.id.a_account_login_etEmailAddress, account.email);
        type(login, R.id.a_account_login_etPwd, account.password);
        login.findViewById(R.id.a_account_login_btnlogin).performClick();
        assertTrue("login screen closes", AppHost.waitFor(login::isFinishing, JobSteps.WAIT));
        // 202 is the result code the login screen sets on success.
        assertEquals(202, shadowOf(login).getResultCode());
        // Delivers the login screen's result to the account screen, as the system would on return.
        JobSteps.handBack(screen, started[0].requestCode, login);

        String online = screen.getString(R.string.ETAcctCell_HasBound_Online);
        // Waits until the bulb shows as bound and online; on failure, all rows are printed.
        assertTrue(JobSteps.rows(deviceList(screen)).toString(), AppHost.waitFor(() -> rowOf(screen, BULB).contains(online), JobSteps.WAIT));
        // The other controller is not bound to this account, so it shows as unbound.
        assertTrue(rowOf(screen, "ACCF23000003").contains(screen.getString(R.string.ETAcctCell_UnBound)));
        assertEquals(account.email, loginText(screen));
        assertTrue(WebApi.loggedIn);
        assertEquals(account.email, AppPrefs.getInstance().getString("AccountUserID", ""));
        // The stored password is the MD5 hex of the typed one, not the plain text.
        assertEquals(smb.util.Crypto.md5Hex(account.password), AppPrefs.getInstance().getString("AccountUserPwd", ""));
    }

    @Test
    public void registersAccountOnceAndFillsLogin() throws Exception {
        // nanoTime makes the address new on every run, so the first attempt can register it.
        String email = "register-" + System.nanoTime() + "@standin.test";
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount screen = openAccountScreen(list);
        LoginAccountActivity login = openLogin(screen, new ShadowActivity.IntentForResult[1]);

        // Two passes with the same email: the first must succeed and the second must be refused.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Each pass opens a fresh register screen from the login screen.
            JobSteps.drainStarted(login);
            login.findViewById(R.id.a_account_login_btnRegister).performClick();
            ShadowActivity.IntentForResult started = JobSteps.nextForResult(login, RegisterAccountActivity.class);
            RegisterAccountActivity register = AppHost.start(started.intent);
            type(register, R.id.a_account_register_etEmailAddress, email);
            type(register, R.id.a_account_register_etPwd, "standin2");
            type(register, R.id.a_account_register_etPwdConfirm, "standin2");
            register.findViewById(R.id.a_account_register_btnRegister).performClick();
            // The dialog shown last holds the answer to the register request.
            AlertDialog answer = JobSteps.dialog();
            if (attempt == 0) {
                // Registered: OK goes back to the login screen with the email filled in.
                assertEquals(register.getString(R.string.egisterAccount_AccountSuccess), shadowOf(answer).getTitle().toString());
                assertTrue(shadowOf(answer).getMessage().toString().contains(email));
                // OK finishes the register screen, and its result then fills the login screen's
                // email.
                JobSteps.tap(answer, "OK");
                assertTrue(register.isFinishing());
                JobSteps.handBack(login, started.requestCode, register);
                assertEquals(email, ((EditText) login.findViewById(R.id.a_account_login_etEmailAddress)).getText().toString());
                // The stand-in knows the account with the password as the app encodes it.
                String[] check = JobSteps.cloud("POST", "User001/PostLoginForUser",
                        JobSteps.json("UserID", email, "Password", smb.util.Crypto.md5Hex("standin2")), null);
                // The message is the first element of the answer; the second must not be null for
                // the login to count as accepted.
                assertTrue(check[0], check[1] != null);
            } else {
                // The same email again: refused, the register screen stays.
                assertEquals(register.getString(R.string.egisterAccount_AccountFailed), shadowOf(answer).getTitle().toString());
                assertEquals(register.getString(R.string.egisterAccount_emailAlredy), shadowOf(answer).getMessage().toString());
                assertFalse(register.isFinishing());
            }
        }
    }

    @Test
    public void retrievesPasswordOfKnownEmailOnly() throws Exception {
        // The account is only created, never bound; tearDown still calls unbindAll on it.
        account = new JobSteps.Account("retrieve", "standin3");
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount screen = openAccountScreen(list);
        LoginAccountActivity login = openLogin(screen, new ShadowActivity.IntentForResult[1]);

        type(login, R.id.a_account_login_etEmailAddress, account.email);
        // With a known email, the retrieve link reports a sent password, naming that email.
        login.findViewById(R.id.a_account_login_tvRetrievePwd).performClick();
        AlertDialog sent = JobSteps.dialog();
        assertEquals(login.getString(R.string.oginAccount_sentPW), shadowOf(sent).getTitle().toString());
        assertTrue(shadowOf(sent).getMessage().toString().contains(account.email));
        // Closes the first dialog, so the next JobSteps.dialog() returns the failure dialog.
        JobSteps.yes(sent);

        // A fresh address that no account can have.
        String unknown = "nobody-" + System.nanoTime() + "@standin.test";
        type(login, R.id.a_account_login_etEmailAddress, unknown);
        login.findViewById(R.id.a_account_login_tvRetrievePwd).performClick();
        AlertDialog failed = JobSteps.dialog();
        assertEquals(login.getString(R.string.oginAccount_sentFailed), shadowOf(failed).getTitle().toString());
        assertTrue(shadowOf(failed).getMessage().toString().contains(unknown));
    }

    @Test
    public void savedAccountLogsInAndLogsOut() throws Exception {
        account = new JobSteps.Account("logout", "standin4");
        account.bind(BULB, 0x44, 5, "HF-LPB100-ZJ200");
        DeviceListActivity list = AppHost.launchToDeviceList();
        // A returning user: the account is saved in the app, which logs in by itself.
        AppPrefs.getInstance().setString("AccountUserID", account.email);
        // Saved in the same MD5 hex form the login test checks for.
        AppPrefs.getInstance().setString("AccountUserPwd", smb.util.Crypto.md5Hex(account.password));
        SettingActivityForAccount screen = openAccountScreen(list);
        String online = screen.getString(R.string.ETAcctCell_HasBound_Online);
        assertTrue(AppHost.waitFor(() -> rowOf(screen, BULB).contains(online), JobSteps.WAIT));
        assertEquals(account.email, loginText(screen));

        screen.findViewById(R.id.setting_tvLogin).performClick();
        // While logged in, the login link opens a chooser with a logout entry instead of the login
        // screen.
        JobSteps.choose(screen.getString(R.string.ETAcct_LoginOut));
        assertEquals(screen.getString(R.string.ETAcct_LoginOrRegister), loginText(screen));
        assertFalse(WebApi.loggedIn);
        // The default "x" tells an emptied value apart from a missing key.
        assertEquals("", AppPrefs.getInstance().getString("AccountUserPwd", "x"));
        // Once logged out, the bound bulb no longer shows as online.
        assertFalse(rowOf(screen, BULB).contains(online));

        // Logged out, the login link opens the login screen again.
        JobSteps.drainStarted(screen);
        screen.findViewById(R.id.setting_tvLogin).performClick();
        // Fails unless the login screen is the next activity started for a result.
        JobSteps.nextForResult(screen, LoginAccountActivity.class);
    }

    /** The account list's menu of a type 37 controller: the wiring type, kept on confirm only. */
    @Test
    public void accountListSetsWiringType() {
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount screen = openAccountScreen(list);
        // Nothing is stored for the RGBCW controller yet.
        assertEquals(-1, AppPrefs.getInstance().getWiringType(RGBCW));

        JobSteps.tapRow(deviceList(screen), RGBCW);
        // The row's menu item with this title opens the wiring type popup.
        JobSteps.choose(screen.getString(R.string.hera_item_Title));
        View types = JobSteps.popup();
        // With nothing stored, the popup preselects type 3.
        assertTrue("nothing stored: type 3 is checked", ((android.widget.RadioButton) types.findViewById(R.id.hera_device_type_radioButton3)).isChecked());
        // Tapping an item view selects its type; only confirm stores it.
        types.findViewById(R.id.hera_device_type_itemView1).performClick();
        types.findViewById(R.id.hera_deivce_type_btnConfirm).performClick();
        assertFalse(JobSteps.popupShowing());
        // Confirm closed the popup and stored type 1.
        assertEquals(1, AppPrefs.getInstance().getWiringType(RGBCW));

        JobSteps.tapRow(deviceList(screen), RGBCW);
        JobSteps.choose(screen.getString(R.string.hera_item_Title));
        types = JobSteps.popup();
        // Reopening shows the stored type 1 as checked.
        assertTrue(((android.widget.RadioButton) types.findViewById(R.id.hera_device_type_radioButton1)).isChecked());
        types.findViewById(R.id.hera_device_type_radioButton5).performClick();
        types.findViewById(R.id.hera_deivce_type_btnCancel).performClick();
        // Cancel dropped the choice of type 5 and kept 1.
        assertEquals(1, AppPrefs.getInstance().getWiringType(RGBCW));
    }

    // ---- voice box

    /** Device list, the voice box's row: the voice box screen once its list is loaded. */
    private static VoiceBoxActivity openVoiceBox() {
        DeviceListActivity list = AppHost.launchToDeviceList();
        // Waits until the device list has the voice box with sendCount 1, before tapping its row.
        assertTrue(AppHost.rows(list).toString(), AppHost.waitFor(() -> {
            com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo d = JobSteps.device(list, VOICE_BOX);
            return d != null && d.sendCount == 1;
        }, JobSteps.WAIT));
        JobSteps.drainStarted(list);
        JobSteps.deviceRow(list, VOICE_BOX).performClick();
        VoiceBoxActivity box = JobSteps.next(list, VoiceBoxActivity.class);
        // The screen is returned only once its list has at least one row.
        assertTrue(AppHost.waitFor(() -> voiceRows(box).size() > 0, JobSteps.WAIT));
        return box;
    }

    private static ListView voiceList(VoiceBoxActivity box) {
        return (ListView) box.findViewById(R.id.activity_voicebox_listView1);
    }

    private static List<String> voiceRows(VoiceBoxActivity box) {
        return JobSteps.rows(voiceList(box));
    }

    /**
     * Index of the first row containing the MAC, or -1 when no row does.
     */
    private static int voiceRow(VoiceBoxActivity box, String mac) {
        List<String> rows = voiceRows(box);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(mac)) {
                return i;
            }
        }
        return -1;
    }

    /** The pen of the row for mac, then the menu's item at position item (0 based). */
    private static void penMenu(VoiceBoxActivity box, String mac, int item) {
        int i = voiceRow(box, mac);
        assertTrue(mac + " in " + voiceRows(box), i >= 0);
        // The row view is built from the adapter with no view to reuse, and its pen is clicked
        // there, not among the list's children.
        View row = voiceList(box).getAdapter().getView(i, null, voiceList(box));
        row.findViewById(R.id.uc_cell_deivce_for_voicebox_iv_pen).performClick();
        // Tests pass item 0 for the location, 1 for the number and 2 for deleting.
        JobSteps.tapRowAt(JobSteps.listIn(JobSteps.popup()), item);
    }

    /** Answers the input dialog shown last with text; waits for the list to be reloaded. */
    private static void enter(VoiceBoxActivity box, String text) {
        AlertDialog input = JobSteps.dialog();
        ((EditText) shadowOf(input).getView()).setText(text);
        // The screen reloads by setting a new adapter, so a changed adapter reference signals the
        // reload.
        Object before = voiceList(box).getAdapter();
        JobSteps.yes(input);
        assertTrue("voice box list reloaded", AppHost.waitFor(() -> voiceList(box).getAdapter() != before, JobSteps.WAIT));
    }

    @Test
    public void voiceBoxListsItsDevices() {
        VoiceBoxActivity box = openVoiceBox();
        List<String> rows = voiceRows(box);
        // Each of these MACs must be in the voice box's list, while ACCF23000006 must not be.
        for (String mac : new String[]{"ACCF23000002", "ACCF23000003", "ACCF23000004", "ACCF23000005"}) {
            assertTrue(mac + " in " + rows, voiceRow(box, mac) >= 0);
        }
        assertEquals(-1, voiceRow(box, "ACCF23000006"));
        for (String row : rows) {
            // Every row reads "No.", a number, two spaces, a location, then " | " and one of the
            // four MACs, e.g. "No.3  Kitchen | ACCF23000003".
            assertTrue(row, row.matches("No\\.\\d+  .+ \\| ACCF2300000[2-5]"));
        }
    }

    /** Taps the voice box's scan button and waits for the list it loads when the scan ends. */
    private static void scan(VoiceBoxActivity box) {
        Object before = voiceList(box).getAdapter();
        box.findViewById(R.id.activity_voicebox_refreshs).performClick();
        // While scanning, the list is hidden and the progress bar shows.
        assertEquals(View.GONE, voiceList(box).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.activity_voicebox_progBarScanning).getVisibility());
        // The scan may take up to 20 s; the list reappears when it ends.
        assertTrue("scan ends", AppHost.waitFor(() -> voiceList(box).getVisibility() == View.VISIBLE, 20000));
        assertTrue("list reloaded after the scan", AppHost.waitFor(() -> voiceList(box).getAdapter() != before, JobSteps.WAIT));
    }

    @Test
    public void voiceBoxDeletesDeviceAfterConfirmAndScanFindsIt() {
        VoiceBoxActivity box = openVoiceBox();
        String mac = "ACCF23000005";
        List<String> rows = voiceRows(box);
        assertTrue(voiceRow(box, mac) >= 0);

        // Item 2 asks for confirmation before deleting.
        penMenu(box, mac, 2);
        Object shown = voiceList(box).getAdapter();
        JobSteps.no(JobSteps.dialog());
        // Runs the looper for one second, so a reload that No had wrongly started would have time
        // to show.
        AppHost.waitFor(() -> false, 1000);
        assertTrue("no: nothing is sent", voiceList(box).getAdapter() == shown);

        penMenu(box, mac, 2);
        JobSteps.yes(JobSteps.dialog());
        assertTrue("list reloaded", AppHost.waitFor(() -> voiceList(box).getAdapter() != shown, JobSteps.WAIT));
        assertEquals(-1, voiceRow(box, mac));
        // Exactly one row, the deleted device's, is gone.
        assertEquals(rows.size() - 1, voiceRows(box).size());

        // A scan finds the device again (and so leaves the stand-in as it was).
        scan(box);
        // After the scan the list equals the one read at the start, in the same order.
        assertEquals(rows, voiceRows(box));
    }

    @Test
    public void voiceBoxRenamesLocationAndRenumbers() {
        VoiceBoxActivity box = openVoiceBox();
        String mac = "ACCF23000003";
        // The row as it was, kept for putting it back at the end.
        String was = voiceRows(box).get(voiceRow(box, mac));

        penMenu(box, mac, 0);
        enter(box, "Kitchen");
        // The location follows the two spaces after the number.
        assertTrue(voiceRows(box).toString(), voiceRows(box).get(voiceRow(box, mac)).contains("  Kitchen"));
        penMenu(box, mac, 1);
        enter(box, "9");
        String now = voiceRows(box).get(voiceRow(box, mac));
        // Renumbering keeps the new location and puts 9 in the title.
        assertTrue(now, now.startsWith("No.9  Kitchen"));
        // An empty number is no number: nothing is sent and the entry stays as it is.
        penMenu(box, mac, 1);
        AlertDialog empty = JobSteps.dialog();
        ((EditText) shadowOf(empty).getView()).setText("");
        JobSteps.yes(empty);
        // No reload is awaited here; the row must simply be unchanged.
        assertEquals(now, voiceRows(box).get(voiceRow(box, mac)));

        // Put the stand-in's entry back as it was: its number and location ("" shows as the default).
        String title = was.split(" \\| ")[0];
        // For a row "No.4  Hall | ACCF23000003", the title is "No.4  Hall", the number is the text
        // from index 3 up to the two spaces, "4", and the place is "Hall".
        String number = title.substring(3, title.indexOf("  "));
        String place = title.substring(title.indexOf("  ") + 2);
        penMenu(box, mac, 1);
        enter(box, number);
        penMenu(box, mac, 0);
        // A location equal to the screen's default place name means none was stored, so an empty
        // text is entered to store none again.
        enter(box, place.equals(box.getString(R.string.voicebox_placeName)) ? "" : place);
        // The row must read exactly as it did before the test.
        assertEquals(was, voiceRows(box).get(voiceRow(box, mac)));
    }
}
