package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;
import com.Welrerio.LEDWifiMagicHome.network.AddressedSender;
import com.Welrerio.LEDWifiMagicHome.network.ApInfo;
import com.Welrerio.LEDWifiMagicHome.network.CloudStatus;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Settings and module settings as the app opens them: the device list's settings button, then the
 * settings screen's list, menus and buttons, against the controller and cloud stand-ins
 * (stubs/). Module settings are checked through the stand-in's AT read replies, read with
 * network.WifiModuleConfig as the app reads them; every test puts back what it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /** Stand-in RGB mini controller, module HF-LPB100-ZJ002: settings open without a menu. */
    static final String MINI = "10.77.0.3";
    /** Stand-in RGBW bulb, module HF-LPB100-ZJ200, cloud socket on: settings open through a menu. */
    static final String BULB = "10.77.0.2";
    /** Stand-in CCT bulb, module AK001-ZJ100. */
    static final String CCT = "10.77.0.5";
    static final String BULB_MAC = "ACCF23000002";
    /** The account the cloud stand-in is given for these tests (registered if missing). */
    static final String USER = "tset@example.com";
    static final String PASSWORD = "tsetpass1";
    /** Progress timers of the reset waits run 18 s or 20 s of real time. */
    static final long RESET_WAIT_MS = 40000;

    @Before
    public void joinLan() {
        WebApi.loggedIn = false;
        WebServiceClient.localModeEnabled = false;
        forgetAccount();
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
    }

    /**
     * AppPrefs keeps its preferences object for the whole test run (a static set once), so saved
     * credentials would carry over from one test to the next.
     */
    static void forgetAccount() {
        AppPrefs.getInstance().setString("AccountUserID", "");
        AppPrefs.getInstance().setString("AccountUserPwd", "");
    }

    @After
    public void closeSessions() {
        LedDeviceManager manager = LedDeviceManager.getInstance();
        if (manager != null) {
            manager.closeAll();
        }
        WebApi.loggedIn = false;
        WebServiceClient.localModeEnabled = false;
        forgetAccount();
    }

    // ------------------------------------------------------------------------------------------
    // Settings screen

    @Test
    public void settingsListModulesAndOpenEachOneByItsMenu() {
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount settings = openSettings(list);

        // Every local module is listed; on a router the login row shows and the wizard button not.
        assertEquals(LedDeviceManager.getInstance().getAllDevices().size(), settings.deviceList.getAdapter().getCount());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.LinearLayout2).getVisibility());
        assertEquals(View.GONE, settings.routerButton.getVisibility());
        // No name is stored for the module yet, so the row shows it as unnamed, with MAC and version.
        List<String> rows = rowTexts(settings.deviceList);
        assertTrue(rows.toString(), rows.contains(settings.getString(R.string.str_Unnamed) + " | ACCF23000003 , v4"));

        // A ZJ002 module opens its settings at once.
        tapRow(settings.deviceList, settings.devices, MINI);
        Intent direct = AppHost.nextStarted(settings);
        assertEquals(SettingDeviceActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals(MINI, direct.getStringExtra("IpAddress"));

        // A ZJ200 module offers base and remote settings.
        tapRow(settings.deviceList, settings.devices, BULB);
        assertEquals(listOf(1, 2), sheetValues());
        chooseSheetItem(1);
        Intent base = AppHost.nextStarted(settings);
        assertEquals(SettingDeviceActivity.class.getName(), base.getComponent().getClassName());
        assertEquals(BULB, base.getStringExtra("IpAddress"));

        // Remote settings ask for an account first; yes opens the login screen (request 101).
        tapRow(settings.deviceList, settings.devices, BULB);
        chooseSheetItem(2);
        answer(alert(), true);
        Intent login = AppHost.nextStarted(settings);
        assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());

        // A type 37 controller also offers its wiring type, stored per MAC.
        LedDeviceInfo rgbcw = null;
        for (LedDeviceInfo d : settings.devices) {
            if (d.getType() == 37 && d.supportsAdvancedMode()) {
                rgbcw = d;
            }
        }
        if (rgbcw != null) {
            tapRow(settings.deviceList, settings.devices, rgbcw.getDeviceId());
            assertEquals(listOf(1, 2, 5), sheetValues());
            chooseSheetItem(5);
            View picker = popupView();
            click(picker.findViewById(R.id.hera_device_type_itemView2));
            click(picker.findViewById(R.id.hera_deivce_type_btnConfirm));
            assertEquals(2, AppPrefs.getInstance().getWiringType(rgbcw.getMacAddress()));
            AppPrefs.getInstance().setWiringType(rgbcw.getMacAddress(), -1);
        }
    }

    @Test
    public void accountLoginShowsBoundModulesAutoLoginAndLogout() {
        ensureAccount();
        DeviceListActivity list = AppHost.launchToDeviceList();
        bindBulbToAccount();
        try {
            SettingActivityForAccount settings = openSettings(list);
            assertEquals(settings.getString(R.string.ETAcct_LoginOrRegister), settings.loginText.getText().toString());

            // Login screen: email and password, result 202 with the user id.
            click(settings.loginText);
            LoginAccountActivity login = AppHost.start(AppHost.nextStarted(settings));
            login.emailInput.setText(USER);
            login.passwordInput.setText(PASSWORD);
            click(login.findViewById(R.id.a_account_login_btnlogin));
            assertTrue(AppHost.waitFor(login::isFinishing, 10000));
            assertEquals(202, shadowOf(login).getResultCode());
            shadowOf(settings).receiveResult(new Intent(settings, LoginAccountActivity.class), 202, shadowOf(login).getResultIntent());

            // Bound modules are marked; the others not.
            assertTrue(AppHost.waitFor(() -> bindText(settings, BULB_MAC) != null, 10000));
            assertEquals(USER, settings.loginText.getText().toString());
            assertEquals(settings.getString(R.string.ETAcctCell_HasBound_Online), bindText(settings, BULB_MAC));
            assertEquals(settings.getString(R.string.ETAcctCell_UnBound), bindText(settings, "ACCF23000003"));
            assertEquals(encodedPassword(PASSWORD), AppPrefs.getInstance().getString("AccountUserPwd", ""));

            // With saved credentials a new settings screen logs in by itself.
            WebApi.loggedIn = false;
            SettingActivityForAccount again = openSettings(list);
            assertTrue(AppHost.waitFor(() -> bindText(again, BULB_MAC) != null, 10000));
            assertEquals(USER, again.loginText.getText().toString());
            assertEquals(again.getString(R.string.ETAcctCell_HasBound_Online), bindText(again, BULB_MAC));

            // Logout from the login row's menu forgets the password and the bind marks.
            click(again.loginText);
            chooseSheetItem(1);
            assertFalse(WebApi.loggedIn);
            assertEquals(again.getString(R.string.ETAcct_LoginOrRegister), again.loginText.getText().toString());
            assertEquals("", AppPrefs.getInstance().getString("AccountUserPwd", ""));
            assertNull(bindText(again, BULB_MAC));
        } finally {
            unbindBulbFromAccount();
        }
    }

    @Test
    public void newVersionLinkOpensTheDownloadPage() {
        DeviceListActivity list = AppHost.launchToDeviceList();
        // Nothing in the app sets this flag (no version check is there); the settings screen
        // shows the link when it is set.
        list.accountUpdated = true;
        SettingActivityForAccount settings = openSettings(list);
        assertEquals(Color.RED, settings.versionText.getCurrentTextColor());
        assertTrue(settings.versionText.getText().toString().startsWith(settings.getString(R.string.txt_version) + " 1.0"));
        assertTrue(settings.versionText.getText().toString().endsWith(settings.getString(R.string.Seting_NewVersion)));

        click(settings.versionText);
        Intent page = AppHost.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://downloads.example/AppDown.aspx", page.getDataString());
    }

    @Test
    public void helpCategoriesTopicsAndBundledPages() throws Exception {
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount settings = openSettings(list);
        click(settings.helpButton);
        HelpActivity help = AppHost.start(AppHost.nextStarted(settings));

        ListView categories = help.listView;
        assertEquals(6, categories.getAdapter().getCount());
        int topics = 0;
        for (int c = 0; c < categories.getAdapter().getCount(); c++) {
            categories.performItemClick(null, c, c);
            HelpListActivity topicList = AppHost.start(AppHost.nextStarted(help));
            assertEquals(help.helpItems.get(c).title, topicList.itemTitleView.getText().toString());
            Adapter adapter = topicList.listView.getAdapter();
            assertTrue(adapter.getCount() >= 3);
            for (int t = 0; t < adapter.getCount(); t++) {
                ListValueItem item = (ListValueItem) adapter.getItem(t);
                String url = item.tag.toString();
                assertTrue(url, url.startsWith("file:///android_asset/"));
                // Each topic's page opens through the app's own assets.
                assertTrue(url, assetSize(help, url.substring("file:///android_asset/".length())) > 0);
                topics++;
            }
            // The first topic opens in the detail page's web view.
            topicList.listView.performItemClick(null, 0, 0);
            HelpDetailActivity detail = AppHost.start(AppHost.nextStarted(topicList));
            ListValueItem first = (ListValueItem) adapter.getItem(0);
            assertEquals(first.text, detail.titleView.getText().toString());
            assertEquals(first.tag.toString(), shadowOf(detail.webView).getLastLoadedUrl());
        }
        assertTrue(topics >= 18);
    }

    /** The bytes of the asset that the app's own context opens under name. */
    static int assetSize(Activity app, String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            return in.readAllBytes().length;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Module settings (SettingDeviceActivity) over AT commands

    @Test
    public void moduleStatusShowsStationAndTogglesPasswordAndAccessPoint() {
        ApInfo module = status(MINI);
        SettingDeviceActivity page = openModuleSettings(MINI);

        // Without a stored name the MAC stands for it.
        assertEquals("ACCF23000003", page.tvDeviceName.getText().toString());
        assertEquals(MINI + "/ACCF23000003", page.tvAboutInfo.getText().toString());
        assertTrue(page.chkStaCheck.isChecked());
        assertEquals(module.moduleName + " (" + page.getString(R.string.str_Connected) + ")", page.tvStaInfo.getText().toString());
        // A connected LPB100 station hides the module's own access point section.
        assertEquals(View.GONE, page.layoutSecurity.getVisibility());

        // The station password is masked; a tap shows it, another masks it again.
        assertTrue(page.tvStaPassword.getText().toString().startsWith("********"));
        click(page.tvStaPassword);
        assertEquals(module.staPassword, page.tvStaPassword.getText().toString());
        click(page.tvStaPassword);
        assertTrue(page.tvStaPassword.getText().toString().startsWith("********"));

        // A long press on the station line shows the access point as read from the module.
        page.tvStaInfo.performLongClick();
        assertEquals(View.VISIBLE, page.layoutSecurity.getVisibility());
        assertEquals(module.apSsid, page.tvApSsid.getText().toString());
        assertEquals(page.getString(R.string.str_No), page.tvApPassword.getText().toString());
    }

    @Test
    public void renameModuleKeepsTheNameAndRefusesABlankOne() {
        SettingDeviceActivity page = openModuleSettings(MINI);
        LedDeviceInfo device = page.deviceInfo;

        click(page.btnDeviceName);
        AlertDialog dialog = alert();
        EditText edit = editTextOf(dialog);
        assertEquals("", edit.getText().toString());
        edit.setText("   ");
        answer(dialog, true);
        assertEquals(page.getString(R.string.LIST_Type_Device_rename_mustInput), ShadowToast.getTextOfLatestToast());
        AlertDialog again = alert();
        assertTrue(again != dialog);

        editTextOf(again).setText("Desk lamp");
        answer(again, true);
        assertEquals("Desk lamp", page.tvDeviceName.getText().toString());
        assertEquals("Desk lamp", device.getName());
        assertEquals("Desk lamp", LedDeviceManager.getInstance().findDevice(MINI).getName());
        // Kept for the account's name upload, by MAC.
        assertTrue(ModeManager.getDeviceNameInfos(page).toString(), ModeManager.getDeviceNameInfos(page).size() > 0);
    }

    @Test
    public void accessPointNameAndKeyAreWrittenToTheModule() {
        ApInfo before = status(MINI);
        SettingDeviceActivity page = openModuleSettings(MINI);
        try {
            click(page.btnApChange);
            View popup = popupView();
            EditText ssid = popup.findViewById(R.id_uc_pop_apwifi_info.txtSSID);
            assertEquals(before.apSsid.substring(6), ssid.getText().toString());
            ssid.setText("Desk42");
            click(popup.findViewById(R.id_uc_pop_apwifi_info.chkRequestPWD));
            EditText key = popup.findViewById(R.id_uc_pop_apwifi_info.txtPassword);
            // Shorter than 8 is refused before anything is sent.
            key.setText("short");
            click(popup.findViewById(R.id_uc_pop_apwifi_info.btnConfirm));
            assertEquals(page.getString(R.string.txt_password_8_more), ShadowToast.getTextOfLatestToast());
            key.setText("ap-key-4242");
            click(popup.findViewById(R.id_uc_pop_apwifi_info.btnConfirm));
            assertTrue(AppHost.waitFor(() -> page.getString(R.string.java_ModifySuccessfuly_Restarted).equals(ShadowToast.getTextOfLatestToast()), 15000));
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            assertEquals("LEDnetDesk42", page.deviceStatus.apSsid);

            ApInfo after = status(MINI);
            assertEquals("LEDnetDesk42", after.apSsid);
            assertEquals("WPA2PSK", after.apSecurity);
            assertEquals("AES", after.apEncryption);
            assertEquals("ap-key-4242", after.apPassword);
            assertEquals(before.moduleName, after.moduleName);
        } finally {
            WifiModuleConfig.setApConfig(MINI, before.apSsid.substring(6), !before.apSecurity.equalsIgnoreCase("OPEN"), before.apPassword);
        }
        assertEquals(before.apSsid, status(MINI).apSsid);
    }

    @Test
    public void stationOffLeavesTheModuleAnAccessPointOnlyAfterYes() {
        // The AK module's page follows the module's station flag (LPB100 pages judge by SSID).
        ApInfo before = status(CCT);
        SettingDeviceActivity page = openModuleSettings(CCT);
        try {
            assertTrue(page.chkStaCheck.isChecked());
            // Unticking asks first; no keeps station mode.
            click(page.chkStaCheck);
            answer(alert(), false);
            assertTrue(page.chkStaCheck.isChecked());
            assertTrue(status(CCT).connected);

            click(page.chkStaCheck);
            answer(alert(), true);
            assertTrue(AppHost.waitFor(() -> page.getString(R.string.java_ModifySuccessfuly_Restarted).equals(ShadowToast.getTextOfLatestToast()), 15000));
            assertFalse(page.chkStaCheck.isChecked());
            assertEquals(View.GONE, page.layoutSta.getVisibility());
            assertFalse(status(CCT).connected);
        } finally {
            restoreStation(CCT, before);
        }
    }

    @Test
    public void hideSsidIsSentAndTheModuleRestarts() throws Exception {
        SettingDeviceActivity page = openModuleSettings(MINI);
        try {
            // The row stays hidden: no status read gives the module's hide flag.
            assertEquals(View.GONE, page.findViewById(R.id_activity_settging_dev.layoutHideSSID).getVisibility());
            click(page.chkHideSsid);
            AlertDialog ask = alert();
            assertEquals(page.getString(R.string.hera__HideSSID), shadowOf(ask).getMessage().toString());
            answer(ask, true);
            awaitReset(page, R.string.java_reseting_wait);
            assertEquals("on", readAt(MINI, "AT+HIDESSID"));
            expectRescanIntent(page);
        } finally {
            WifiModuleConfig.setSsidHidden(MINI, false);
        }
        assertEquals("off", readAt(MINI, "AT+HIDESSID"));
    }

    @Test
    public void factoryResetRestoresTheModuleDefaultsAndRescans() {
        ApInfo before = status(MINI);
        SettingDeviceActivity page = openModuleSettings(MINI);
        try {
            click(page.btnLoadDefault);
            answer(alert(), true);
            awaitReset(page, R.string.java_reseting_wait);
            ApInfo reset = status(MINI);
            assertFalse(reset.connected);
            assertEquals("", reset.moduleName);
            assertEquals("OPEN", reset.authType);
            assertEquals("LEDnet000003", reset.apSsid);
            assertEquals("OPEN", reset.apSecurity);
            expectRescanIntent(page);
        } finally {
            restoreStation(MINI, before);
        }
    }

    @Test
    public void restartAfterYesRestartsTheModuleAndRescans() throws Exception {
        ApInfo before = status(MINI);
        SettingDeviceActivity page = openModuleSettings(MINI);
        // Nothing in the app calls confirmRestart (no button leads to it); the dialog is opened
        // as it would be.
        page.confirmRestart("RGB-mini");
        answer(alert(), true);
        awaitReset(page, R.string.java_reseting_wait);
        expectRescanIntent(page);
        // AT+Z changes no setting.
        ApInfo after = status(MINI);
        assertEquals(before.moduleName, after.moduleName);
        assertEquals(before.apSsid, after.apSsid);
    }

    // ------------------------------------------------------------------------------------------
    // Router for a module on the LAN (SettingWifiActivity)

    @Test
    public void chooseRouterForModuleOnTheLan() {
        ApInfo before = status(MINI);
        SettingDeviceActivity page = openModuleSettings(MINI);
        try {
            click(page.btnStaChange);
            Intent next = AppHost.nextStarted(page);
            SettingWifiActivity wifi = AppHost.start(next);
            // The phone's scan is empty, so the module's own scan (AT+WSCAN) fills the list.
            assertTrue(AppHost.waitFor(() -> wifi.wifiListView.getAdapter().getCount() == 4, 20000));
            int old = -1;
            for (int i = 0; i < 4; i++) {
                if ("StandinOld".equals(wifi.wifiAdapter.getWifiInfo(i).getSsid())) {
                    old = i;
                }
            }
            wifi.wifiListView.performItemClick(null, old, old);
            View popup = popupView();
            assertEquals("StandinOld", ((TextView) popup.findViewById(R.id_uc_pop_wifipassword.tvSSID)).getText().toString());
            ((EditText) popup.findViewById(R.id_uc_pop_wifipassword.txtPassword)).setText("old-key-2");
            click(popup.findViewById(R.id_uc_pop_wifipassword.btnConfirm));

            // Once the module has the settings, the app waits for its restart.
            awaitReset(wifi, R.string.java_reseting_wait);
            ApInfo joined = status(MINI);
            assertEquals("StandinOld", joined.moduleName);
            assertEquals("WPAPSK", joined.authType);
            assertEquals("TKIP", joined.staSecurity);
            assertEquals("old-key-2", joined.staPassword);
            assertEquals(2, joined.status);
            assertEquals("old-key-2", AppPrefs.getInstance().getRememberWifiPassword("StandinOld"));
            AppPrefs.getInstance().setRememberWifiPassword("StandinOld", "");

            // After the module's restart wait, the phone (still on StandinLAN) is asked to switch.
            Intent[] router = new Intent[1];
            assertTrue(AppHost.waitFor(() -> (router[0] = AppHost.nextStarted(wifi)) != null, RESET_WAIT_MS));
            assertEquals(SettingWifiRouterActivity.class.getName(), router[0].getComponent().getClassName());
            assertEquals("StandinOld", router[0].getStringExtra("ToSSID"));

            // Back from the system's Wi-Fi settings on that network: OK goes to the list to rescan.
            SettingWifiRouterActivity ask = AppHost.start(router[0]);
            click(ask.settingWifiButton);
            Intent system = AppHost.nextStarted(ask);
            assertEquals("android.settings.WIFI_SETTINGS", system.getAction());
            AppHost.joinWifi("StandinOld", AppHost.PHONE_IP);
            shadowOf(ask).receiveResult(system, Activity.RESULT_OK, null);
            answerOk(alert());
            Intent back = AppHost.nextStarted(ask);
            assertEquals(DeviceListActivity.class.getName(), back.getComponent().getClassName());
            assertEquals("BackClearTopAndScan", back.getAction());
        } finally {
            restoreStation(MINI, before);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Remote access, guest (SettingDeviceRemoteActivity)

    @Test
    public void guestRemoteAuthoriseRenameAndRemoveThisPhone() {
        SettingDeviceRemoteActivity remote = openGuestRemote();
        String me = AppPrefs.getInstance().getDeviceUniId();
        try {
            assertTrue(remote.chkOpenRemote.isChecked());
            assertEquals(remote.getString(R.string.remote_remotestatus_connected), remote.tvRemoteStatus.getText().toString());
            assertEquals(remote.getString(R.string.remote_myauthor_not_author), remote.tvMyAuthInfo.getText().toString());
            assertEquals(-1, authorRow(remote, me));

            click(remote.btnAuthor);
            assertTrue(AppHost.waitFor(() -> authorRow(remote, me) >= 0, 10000));
            assertEquals(remote.getString(R.string.remote_myauthor_hasauthor), remote.tvMyAuthInfo.getText().toString());
            assertEquals(View.GONE, remote.btnAuthor.getVisibility());
            assertTrue(rowTexts(remote.authorListView).get(authorRow(remote, me)).contains("(" + remote.getString(R.string.remote_currentdevice) + ")"));

            // This phone's row offers delete and rename.
            int row = authorRow(remote, me);
            remote.authorListView.performItemClick(null, row, row);
            assertEquals(listOf(1, 2), sheetValues());
            chooseSheetItem(2);
            AlertDialog name = alert();
            editTextOf(name).setText("Tset phone");
            answer(name, true);
            assertTrue(AppHost.waitFor(() -> authorRow(remote, me) >= 0 && "Tset phone".equals(remote.authors.get(authorRow(remote, me)).DevName), 10000));

            row = authorRow(remote, me);
            remote.authorListView.performItemClick(null, row, row);
            chooseSheetItem(1);
            assertTrue(AppHost.waitFor(() -> authorRow(remote, me) < 0 && remote.btnAuthor.getVisibility() == View.VISIBLE, 10000));
            assertEquals(remote.getString(R.string.remote_myauthor_not_author), remote.tvMyAuthInfo.getText().toString());
        } finally {
            WebServiceClient.removeAuthorization(me, BULB_MAC);
        }
    }

    @Test
    public void guestRemoteCloseThenOpenAgain() {
        String me = null;
        try {
            SettingDeviceRemoteActivity remote = openGuestRemote();
            me = AppPrefs.getInstance().getDeviceUniId();
            String phone = me;
            click(remote.btnAuthor);
            assertTrue(AppHost.waitFor(() -> authorRow(remote, phone) >= 0, 10000));

            // Close: this phone's authorisation goes, then the module's cloud socket, then the
            // list rescans after the module's restart.
            click(remote.chkOpenRemote);
            awaitReset(remote, R.string.remote_waitingforreset_msg_colseRemote);
            assertFalse(cloud(BULB).remoteOpen);
            assertEquals(-1, authorRow(WebServiceClient.getAuthorizedDevices(BULB_MAC).getValue(), phone));
            expectRescanIntent(remote);

            // Open: the socket first, then after the restart wait this phone is authorised.
            SettingDeviceRemoteActivity again = AppHost.start(new Intent(remote, SettingDeviceRemoteActivity.class).putExtra("IpAddress", BULB));
            assertTrue(AppHost.waitFor(() -> again.remoteState != null && again.authorAdapter != null, 15000));
            assertFalse(again.chkOpenRemote.isChecked());
            assertEquals(again.getString(R.string.remote_remotestatus_off), again.tvRemoteStatus.getText().toString());
            click(again.chkOpenRemote);
            awaitReset(again, R.string.remote_waitingforreset_msg);
            assertTrue(cloud(BULB).remoteOpen);
            assertTrue(AppHost.waitFor(() -> again.remoteState.remoteOpen && authorRow(again, phone) >= 0, RESET_WAIT_MS));
            assertEquals(again.getString(R.string.remote_myauthor_hasauthor), again.tvMyAuthInfo.getText().toString());
        } finally {
            if (!cloud(BULB).remoteOpen) {
                WifiModuleConfig.setTcpServer(BULB);
            }
            if (me != null) {
                WebServiceClient.removeAuthorization(me, BULB_MAC);
            }
        }
        assertTrue(cloud(BULB).remoteOpen);
    }

    // ------------------------------------------------------------------------------------------
    // Remote access, account (SettingDeviceRemoteActivityForAccount)

    @Test
    public void accountRemoteBindMeThenRemoveTheBinding() {
        ensureAccount();
        SettingDeviceRemoteActivityForAccount remote = openAccountRemote();
        try {
            assertTrue(remote.openRemoteCheckBox.isChecked());
            assertEquals(remote.getString(R.string.ETAcctCell_HasBound_Online), remote.remoteStatusView.getText().toString());
            assertEquals(remote.getString(R.string.ETUserRemete_UnBound), remote.myAuthInfoView.getText().toString());
            assertEquals(USER, remote.userIdView.getText().toString());

            assertEquals(-1, accountRow(remote));

            click(remote.authorButton);
            assertTrue(AppHost.waitFor(() -> accountRow(remote) >= 0, 15000));
            assertTrue(rowTexts(remote.authorListView).get(accountRow(remote)).contains(USER));
            assertEquals(remote.getString(R.string.ETUserRemete_HasBound), remote.myAuthInfoView.getText().toString());
            assertEquals(View.GONE, remote.authorButton.getVisibility());

            int row = accountRow(remote);
            remote.authorListView.performItemClick(null, row, row);
            chooseSheetItem(1);
            assertTrue(AppHost.waitFor(() -> accountRow(remote) < 0 && remote.authorButton.getVisibility() == View.VISIBLE, 15000));
            assertEquals(remote.getString(R.string.ETUserRemete_UnBound), remote.myAuthInfoView.getText().toString());
        } finally {
            unbindBulbFromAccount();
        }
    }

    @Test
    public void accountRemoteCloseThenOpenAgain() {
        ensureAccount();
        try {
            SettingDeviceRemoteActivityForAccount remote = openAccountRemote();
            click(remote.authorButton);
            assertTrue(AppHost.waitFor(() -> accountRow(remote) >= 0, 15000));

            // Close: unbind me in the cloud, clear the module's socket, rescan after the restart.
            click(remote.openRemoteCheckBox);
            awaitReset(remote, R.string.remote_waitingforreset_msg_colseRemote);
            assertFalse(cloud(BULB).remoteOpen);
            expectRescanIntent(remote);

            // Open: socket on, then after the restart wait the module is bound to this account.
            SettingDeviceRemoteActivityForAccount again = AppHost.start(new Intent(remote, SettingDeviceRemoteActivityForAccount.class)
                    .putExtra("user_id", USER).putExtra("MacAddress", BULB_MAC).putExtra("IpAddress", BULB));
            assertTrue(AppHost.waitFor(() -> again.remoteState != null && again.authorAdapter != null, 15000));
            assertFalse(again.openRemoteCheckBox.isChecked());
            assertEquals(again.getString(R.string.remote_remotestatus_off), again.remoteStatusView.getText().toString());
            click(again.openRemoteCheckBox);
            awaitReset(again, R.string.remote_waitingforreset_msg);
            assertTrue(cloud(BULB).remoteOpen);
            assertTrue(AppHost.waitFor(() -> again.remoteState.remoteOpen && accountRow(again) >= 0, RESET_WAIT_MS));
            assertEquals(again.getString(R.string.ETUserRemete_HasBound), again.myAuthInfoView.getText().toString());
        } finally {
            if (!cloud(BULB).remoteOpen) {
                WifiModuleConfig.setTcpServer(BULB);
            }
            unbindBulbFromAccount();
        }
        assertTrue(cloud(BULB).remoteOpen);
    }

    // ------------------------------------------------------------------------------------------
    // Paths through the screens

    /** The device list's settings button; returns the settings screen it opens. */
    static SettingActivityForAccount openSettings(DeviceListActivity list) {
        click(list.settingButton);
        Intent intent = AppHost.nextStarted(list);
        assertEquals(SettingActivityForAccount.class.getName(), intent.getComponent().getClassName());
        return AppHost.start(intent);
    }

    /** Device list, settings, tap the module: its settings page, once the status is read. */
    static SettingDeviceActivity openModuleSettings(String ip) {
        DeviceListActivity list = AppHost.launchToDeviceList();
        SettingActivityForAccount settings = openSettings(list);
        tapRow(settings.deviceList, settings.devices, ip);
        if (LedDeviceManager.getInstance().findDevice(ip).supportsAdvancedMode()) {
            chooseSheetItem(1);
        }
        SettingDeviceActivity page = AppHost.start(AppHost.nextStarted(settings));
        assertTrue("module status not read", AppHost.waitFor(() -> page.deviceStatus != null, 15000));
        return page;
    }

    /** The guest remote page of the ZJ200 bulb, once its state and authorisations are loaded. */
    private SettingDeviceRemoteActivity openGuestRemote() {
        AppHost.launchToDeviceList();
        // Nothing starts this screen list (the guest variant of the settings screen); its menu
        // leads to the guest remote page.
        SettingActivity settings = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        tapRow(settings.deviceList, settings.devices, BULB);
        chooseSheetItem(2);
        SettingDeviceRemoteActivity remote = AppHost.start(AppHost.nextStarted(settings));
        assertTrue(AppHost.waitFor(() -> remote.authorAdapter != null, 15000));
        assertTrue(WebServiceClient.localModeEnabled);
        return remote;
    }

    /** Login through the settings screen, then the bulb's menu item 2: the account remote page. */
    private SettingDeviceRemoteActivityForAccount openAccountRemote() {
        DeviceListActivity list = AppHost.launchToDeviceList();
        AppPrefs.getInstance().setString("AccountUserID", USER);
        AppPrefs.getInstance().setString("AccountUserPwd", encodedPassword(PASSWORD));
        SettingActivityForAccount settings = openSettings(list);
        assertTrue(AppHost.waitFor(() -> WebApi.loggedIn && settings.adapter.getCount() > 0 && bindText(settings, BULB_MAC) != null, 10000));
        tapRow(settings.deviceList, settings.devices, BULB);
        chooseSheetItem(2);
        Intent intent = AppHost.nextStarted(settings);
        assertEquals(SettingDeviceRemoteActivityForAccount.class.getName(), intent.getComponent().getClassName());
        assertEquals(BULB_MAC, intent.getStringExtra("MacAddress"));
        SettingDeviceRemoteActivityForAccount remote = AppHost.start(intent);
        assertTrue(AppHost.waitFor(() -> remote.authorAdapter != null, 15000));
        return remote;
    }

    /** Row of this phone among the module's authorised phones, or -1. */
    static int authorRow(SettingDeviceRemoteActivity remote, String phone) {
        return authorRow(remote.authors, phone);
    }

    static int authorRow(List<com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice> authors, String phone) {
        for (int i = 0; i < authors.size(); i++) {
            if (phone.equalsIgnoreCase(authors.get(i).DeviceID)) {
                return i;
            }
        }
        return -1;
    }

    /** Row of the test account among the accounts bound to the module, or -1. */
    static int accountRow(SettingDeviceRemoteActivityForAccount remote) {
        for (int i = 0; i < remote.userAccounts.size(); i++) {
            if (USER.equals(remote.userAccounts.get(i).UserID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Waits for the wait-for-restart progress dialog with this message; the app shows it once its
     * AT exchange with the module is over.
     */
    static void awaitReset(Activity page, int messageId) {
        String message = page.getString(messageId);
        assertTrue("no reset wait shown", AppHost.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))) {
                    return true;
                }
            }
            return false;
        }, 20000));
    }

    /** After the reset wait the list is asked to rescan, and the page closes. */
    static void expectRescanIntent(Activity page) {
        Intent[] next = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (next[0] = AppHost.nextStarted(page)) != null, RESET_WAIT_MS));
        assertEquals(DeviceListActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("BackClearTopAndScan", next[0].getAction());
        assertTrue(page.isFinishing());
    }

    // ------------------------------------------------------------------------------------------
    // Stand-in state, read and put back as the app reads and writes it

    static ApInfo status(String ip) {
        Result<ApInfo> r = WifiModuleConfig.getWifiStatus(ip);
        assertEquals(r.getMessage(), 0, r.getCode());
        return r.getData();
    }

    static CloudStatus cloud(String ip) {
        Result<CloudStatus> r = WifiModuleConfig.getCloudStatus(ip);
        assertEquals(r.getMessage(), 0, r.getCode());
        return r.getData();
    }

    /** Station settings back as read before (setStationWifi also sets station mode). */
    static void restoreStation(String ip, ApInfo before) {
        Result<Integer> r = WifiModuleConfig.setStationWifi(ip, before.moduleName, before.authType, before.staSecurity, before.staPassword);
        assertEquals(r.getMessage(), 0, r.getCode());
        ApInfo now = status(ip);
        assertEquals(before.connected, now.connected);
        assertEquals(before.moduleName, now.moduleName);
        assertEquals(before.staPassword, now.staPassword);
    }

    /** One AT read for a setting WifiModuleConfig has no reader for, in the same exchange. */
    static String readAt(String ip, String command) {
        AddressedSender sender = new AddressedSender(ip);
        try {
            assertTrue(sender.openPort(0));
            assertTrue(sender.request("HF-A11ASSISTHREAD").length() > 0);
            sender.send("+ok");
            String reply = sender.request(command + "\r");
            return reply.startsWith("+ok=") ? reply.substring(4) : reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            try {
                sender.send("AT+Q\r");
                sender.close();
            } catch (Exception ignored) {
            }
        }
    }

    static String encodedPassword(String password) {
        return smb.util.Crypto.md5Hex(password);
    }

    /** The cloud stand-in keeps accounts for its lifetime: register once, "already there" is fine. */
    static void ensureAccount() {
        AtomicReference<ApiResult<Boolean>> r = new AtomicReference<>();
        WebApi.register(USER, encodedPassword(PASSWORD), r::set);
        assertTrue(AppHost.waitFor(() -> r.get() != null, 10000));
        assertTrue(r.get().getErrorMessage(), r.get().getErrorCode() == 0 || r.get().getErrorCode() == 100);
    }

    private static void bindBulbToAccount() {
        login();
        com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem item = new com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem();
        item.MacAddress = BULB_MAC;
        item.ModuleID = "HF-LPB100-ZJ200";
        item.DeviceType = 0x44;
        item.LedVersionNum = 5;
        AtomicReference<ApiResult<Boolean>> r = new AtomicReference<>();
        WebApi.bindModule(item, r::set);
        assertTrue(AppHost.waitFor(() -> r.get() != null, 10000));
        assertEquals(r.get().getErrorMessage(), 0, r.get().getErrorCode());
        WebApi.loggedIn = false;
    }

    private static void unbindBulbFromAccount() {
        login();
        AtomicReference<ApiResult<Boolean>> r = new AtomicReference<>();
        WebApi.getUnbindMe(BULB_MAC, r::set);
        AppHost.waitFor(() -> r.get() != null, 10000);
        WebApi.loggedIn = false;
    }

    private static void login() {
        AtomicReference<ApiResult<Boolean>> r = new AtomicReference<>();
        WebApi.login(USER, encodedPassword(PASSWORD), r::set);
        assertTrue(AppHost.waitFor(() -> r.get() != null, 10000));
        assertEquals(r.get().getErrorMessage(), 0, r.get().getErrorCode());
    }

    // ------------------------------------------------------------------------------------------
    // Views, popups and dialogs

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /** Taps the row of the list whose device has this IP address. */
    static void tapRow(ListView listView, List<LedDeviceInfo> devices, String ip) {
        for (int i = 0; i < devices.size(); i++) {
            if (ip.equals(devices.get(i).getDeviceId())) {
                listView.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + ip);
    }

    static List<String> rowTexts(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The bound mark shown on the settings row of the module with this MAC, or null when hidden. */
    static String bindText(SettingActivityForAccount settings, String mac) {
        for (int i = 0; i < settings.devices.size(); i++) {
            if (mac.equals(settings.devices.get(i).getMacAddress())) {
                TextView bound = settings.adapter.getView(i, null, settings.deviceList).findViewById(R.id_uc_cell_deivce_set.tvIsBind);
                return bound.getVisibility() == View.VISIBLE ? bound.getText().toString() : null;
            }
        }
        throw new AssertionError("no row for " + mac);
    }

    static View popupView() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static List<Integer> sheetValues() {
        ListView items = popupView().findViewById(R.id_uc_pop_actionsheet.lstView);
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            values.add(((ListValueItem) items.getAdapter().getItem(i)).value);
        }
        return values;
    }

    /** Chooses the action sheet item with this value. */
    static void chooseSheetItem(int value) {
        ListView items = popupView().findViewById(R.id_uc_pop_actionsheet.lstView);
        int position = sheetValues().indexOf(value);
        assertTrue("no sheet item " + value, position >= 0);
        items.performItemClick(null, position, position);
        idle();
    }

    static List<Integer> listOf(Integer... values) {
        return java.util.Arrays.asList(values);
    }

    /** The newest showing dialog that asks something (not a progress dialog). */
    static AlertDialog alert() {
        AtomicReference<AlertDialog> found = new AtomicReference<>();
        BooleanSupplier shown = () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                    found.set((AlertDialog) d);
                    return true;
                }
            }
            return false;
        };
        assertTrue("no dialog shown", AppHost.waitFor(shown, 15000));
        return found.get();
    }

    static void answer(AlertDialog dialog, boolean yes) {
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The single "OK" of showOkDialog (a negative button). */
    static void answerOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static EditText editTextOf(AlertDialog dialog) {
        EditText edit = findEditText(dialog.getWindow().getDecorView());
        assertNotNull("dialog without a text field", edit);
        return edit;
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
