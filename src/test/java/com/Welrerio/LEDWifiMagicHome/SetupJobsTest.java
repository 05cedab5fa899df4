package com.Welrerio.LEDWifiMagicHome;

import static com.Welrerio.LEDWifiMagicHome.SettingsJobsTest.alert;
import static com.Welrerio.LEDWifiMagicHome.SettingsJobsTest.click;
import static com.Welrerio.LEDWifiMagicHome.SettingsJobsTest.awaitReset;
import static com.Welrerio.LEDWifiMagicHome.SettingsJobsTest.popupView;
import static com.Welrerio.LEDWifiMagicHome.SettingsJobsTest.restoreStation;
import static com.Welrerio.LEDWifiMagicHome.SettingsJobsTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.network.ApInfo;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The first-run router wizard, from the module's own access point (phone on "LEDnet..." at
 * 10.10.123.x, the module's fixed address pointed at a stand-in controller through
 * ledwifi.module.ip) and from the voice box's hotspot (ledwifi.hotspot.ip), and SmartLink from
 * the device list, against the controller stand-in (stubs/). Module settings changed by a test
 * are read back with network.WifiModuleConfig and put back.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {
    static final String MINI = SettingsJobsTest.MINI;
    static final String VOICE_BOX = "10.77.0.6";
    /** Stand-in module started with unprovisioned=1 (stubs/start-controllers.sh): it waits for SmartLink. */
    static final String WAITING = "10.77.0.40";
    /** In the stand-in's subnet, but no device there: the module's second fixed address. */
    static final String NOBODY = "10.77.0.250";
    static final String PHONE_ON_MODULE_AP = "10.10.123.5";
    static final String PHONE_ON_HOTSPOT = "192.168.43.5";

    private final String[] properties = {"ledwifi.module.ip", "ledwifi.module.ip2", "ledwifi.hotspot.ip"};
    private final String[] saved = new String[properties.length];

    /** Points the fixed addresses the app names at stand-ins, for one test. */
    private void pointFixedAddresses(String module, String module2, String hotspot) {
        String[] values = {module, module2, hotspot};
        for (int i = 0; i < properties.length; i++) {
            saved[i] = System.getProperty(properties[i]);
            System.setProperty(properties[i], values[i]);
        }
    }

    @After
    public void restore() {
        for (int i = 0; i < properties.length; i++) {
            if (saved[i] == null) {
                System.clearProperty(properties[i]);
            } else {
                System.setProperty(properties[i], saved[i]);
            }
        }
        LedDeviceManager manager = LedDeviceManager.getInstance();
        if (manager != null) {
            manager.closeAll();
        }
    }

    @Test
    public void routerWizardFromTheModuleAccessPoint() {
        ApInfo before = status(MINI);
        pointFixedAddresses(MINI, NOBODY, NOBODY);
        try {
            AppHost.joinWifi("LEDnet000003", PHONE_ON_MODULE_AP);
            SetupAPRouterInitActivity init = AppHost.start(launchToSetup("LEDnet000003"));
            assertEquals(MINI, init.deviceInfo.getDeviceId());
            assertEquals(View.VISIBLE, init.halfLayout.getVisibility());

            // "Set up the router": the module's own scan of the networks it sees.
            click(init.settingButton);
            Intent toRouter = AppHost.nextStarted(init);
            SetupAPToRouterActivity setup = AppHost.start(toRouter);
            assertTrue(AppHost.waitFor(() -> setup.listView.getAdapter().getCount() == 4, 20000));
            int old = -1;
            for (int i = 0; i < 4; i++) {
                if ("StandinOld".equals(setup.wifiListAdapter.getWifiInfo(i).getSsid())) {
                    old = i;
                }
            }
            setup.listView.performItemClick(null, old, old);
            View popup = popupView();
            ((EditText) popup.findViewById(R.id_uc_pop_wifipassword.txtPassword)).setText("old-key-3");
            click(popup.findViewById(R.id_uc_pop_wifipassword.btnConfirm));

            // The module takes the router's settings, then the app waits for its restart.
            awaitReset(setup, R.string.java_reseting_wait);
            ApInfo joined = status(MINI);
            assertTrue(joined.connected);
            assertEquals("StandinOld", joined.moduleName);
            assertEquals("WPAPSK", joined.authType);
            assertEquals("old-key-3", joined.staPassword);
            assertEquals("old-key-3", AppPrefs.getInstance().getRememberWifiPassword("StandinOld"));
            AppPrefs.getInstance().setRememberWifiPassword("StandinOld", "");

            // The phone is still on the module's network: result 12, switch to the router.
            assertTrue(AppHost.waitFor(setup::isFinishing, SettingsJobsTest.RESET_WAIT_MS));
            assertEquals(12, shadowOf(setup).getResultCode());
            Intent result = shadowOf(setup).getResultIntent();
            assertEquals("StandinOld", result.getStringExtra("ToSSID"));
            assertEquals("ACCF23000003", result.getStringExtra("DeviceMacAddress"));
            shadowOf(init).receiveResult(toRouter, 12, result);
            SetupAPToRouterNotRouterActivity notRouter = AppHost.start(AppHost.nextStarted(init));
            assertTrue(notRouter.tvToRouterNote.getText().toString().contains("StandinOld"));

            // Back from the system's Wi-Fi settings on the router: the module is looked for there.
            click(notRouter.btnSetting);
            Intent system = AppHost.nextStarted(notRouter);
            assertEquals("android.settings.WIFI_SETTINGS", system.getAction());
            AppHost.joinWifi("StandinOld", AppHost.PHONE_IP);
            shadowOf(notRouter).receiveResult(system, Activity.RESULT_OK, null);
            SetupAPToRouterSTAActivity found = AppHost.start(AppHost.nextStarted(notRouter));
            assertTrue(AppHost.waitFor(() -> found.layoutOkInfo.getVisibility() == View.VISIBLE, 20000));
            assertEquals(View.GONE, found.layoutNotConnect.getVisibility());
            assertTrue(LedDeviceManager.getInstance().findDevice(MINI) != null);

            click(found.btnOk);
            Intent list = AppHost.nextStarted(found);
            assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("BackClearTopAndScan", list.getAction());
        } finally {
            restoreStation(MINI, before);
        }
    }

    @Test
    public void routerWizardForTheVoiceBoxFromItsHotspot() {
        ApInfo before = status(VOICE_BOX);
        pointFixedAddresses(NOBODY, NOBODY, VOICE_BOX);
        try {
            AppHost.joinWifi("LEDnetVoiceBox", PHONE_ON_HOTSPOT);
            SetupAPRouterInitActivity init = AppHost.start(launchToSetup("LEDnetVoiceBox"));
            assertEquals("ZJ-Voice001", init.deviceInfo.getModel());
            // The voice box has no "use directly" half.
            assertEquals(View.GONE, init.halfLayout.getVisibility());

            click(init.settingButton);
            Intent toRouter = AppHost.nextStarted(init);
            SetupAPToRouterActivity setup = AppHost.start(toRouter);
            assertTrue(AppHost.waitFor(() -> setup.listView.getAdapter().getCount() == 4, 20000));
            int guest = -1;
            for (int i = 0; i < 4; i++) {
                if ("StandinGuest".equals(setup.wifiListAdapter.getWifiInfo(i).getSsid())) {
                    guest = i;
                }
            }
            setup.listView.performItemClick(null, guest, guest);
            // An open network takes no password.
            click(popupView().findViewById(R.id_uc_pop_wifipassword.btnConfirm));

            // The router frame goes over TCP; the voice box stores it as its station settings.
            awaitReset(setup, R.string.java_reseting_wait);
            ApInfo joined = status(VOICE_BOX);
            assertTrue(joined.connected);
            assertEquals("StandinGuest", joined.moduleName);
            assertEquals("OPEN", joined.authType);
            assertEquals("NONE", joined.staSecurity);

            assertTrue(AppHost.waitFor(setup::isFinishing, SettingsJobsTest.RESET_WAIT_MS));
            assertEquals(12, shadowOf(setup).getResultCode());
            assertEquals("StandinGuest", shadowOf(setup).getResultIntent().getStringExtra("ToSSID"));
            assertEquals("LEDnetVoiceBox", shadowOf(setup).getResultIntent().getStringExtra("CurSSID"));
            assertEquals("ACCF23000006", shadowOf(setup).getResultIntent().getStringExtra("DeviceMacAddress"));
        } finally {
            restoreStation(VOICE_BOX, before);
        }
    }

    @Test
    public void useTheModuleDirectlyOpensTheListAndCanSkipTheWizardNextTime() {
        pointFixedAddresses(MINI, NOBODY, NOBODY);
        AppHost.joinWifi("LEDnet000003", PHONE_ON_MODULE_AP);
        SetupAPRouterInitActivity init = AppHost.start(launchToSetup("LEDnet000003"));
        init.needShowCheckBox.setChecked(false);
        click(init.directButton);
        try {
            assertFalse(AppPrefs.getInstance().isNeedToSettingToRouter("ACCF23000003"));
            Intent list = AppHost.nextStarted(init);
            assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("FromStartActivity", list.getAction());
            assertTrue(init.isFinishing());

            // The next start on the module's network goes straight to the list.
            assertEquals(DeviceListActivity.class.getName(), launchFromStart().getComponent().getClassName());
        } finally {
            // AppPrefs outlives the test (a static set once): back to the default.
            AppPrefs.getInstance().setNeedToSettingToRouter("ACCF23000003", true);
        }
    }

    @Test
    public void smartLinkHandsTheRouterToAWaitingModule() {
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
        DeviceListActivity list = AppHost.launchToDeviceList();
        try {
            click(list.smartLinkButton);
            Intent intent = AppHost.nextStarted(list);
            assertEquals(SmartLinkActivity.class.getName(), intent.getComponent().getClassName());
            SmartLinkActivity smartLink = AppHost.start(intent);
            assertEquals(AppHost.SSID, smartLink.tvSsid.getText().toString());
            smartLink.txtPassword.setText("standin-pass ");
            click(smartLink.btnConfirm);

            // The waiting module answers; the app tells the user the configuration is done.
            assertTrue(AppHost.waitFor(() -> {
                android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && smartLink.getString(R.string.str_config_notification).equals(shadowOf(d).getTitle().toString());
            }, 20000));
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            ApInfo provisioned = status(WAITING);
            assertTrue(provisioned.connected);
            assertEquals(AppHost.SSID, provisioned.moduleName);
            assertEquals("WPA2PSK", provisioned.authType);
            assertEquals("standin-pass", provisioned.staPassword);
            assertEquals(2, provisioned.status);
            smartLink.smartLinkHelper.stop();
        } finally {
            // Back to waiting: the factory settings (AP mode, no station).
            Result<Boolean> r = WifiModuleConfig.restoreDefaults(WAITING);
            assertEquals(r.getMessage(), 0, r.getCode());
        }
        assertFalse(status(WAITING).connected);

        // On a module's own network SmartLink is refused.
        AppHost.joinWifi("LEDnet000003", PHONE_ON_MODULE_AP);
        click(list.smartLinkButton);
        assertEquals(list.getString(R.string.str_not_execute), shadowOf(alert()).getTitle().toString());
        assertEquals(null, AppHost.nextStarted(list));
    }

    /** Launches the app on the current Wi-Fi and returns the wizard intent it starts. */
    private static Intent launchToSetup(String ssid) {
        Intent next = launchFromStart();
        assertEquals(SetupAPRouterInitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ssid, next.getStringExtra("CurSSID"));
        assertTrue(next.getSerializableExtra("LedDeviceInfo") instanceof LedDeviceInfo);
        return next;
    }

    /** Launches the app and returns the intent of the screen the start screen opens. */
    private static Intent launchFromStart() {
        Context context = RuntimeEnvironment.getApplication();
        Activity start = AppHost.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent[] next = new Intent[1];
        // The start screen opens the next one through Handler.postDelayed (its minimum scan
        // time); under Robolectric the main looper's clock only moves when a test moves it.
        assertTrue("the start screen opened nothing", AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (next[0] = AppHost.nextStarted(start)) != null;
        }, 20000));
        return next[0];
    }
}
