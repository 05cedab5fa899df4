package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModuleDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/**
 * The launcher screen routes by the phone's Wi-Fi: no network opens an empty device list; the
 * module's own access point ("LEDnet…", phone on 10.10.123.x) and the voice box hotspot
 * ("LEDnetVoiceBox") read the one module there, which leads to router setup or the list; any
 * other network runs a LAN discovery. The module and hotspot addresses are pointed at stand-in
 * controllers (stubs/start-controllers.sh) through ledwifi.module.ip(2) / ledwifi.hotspot.ip for
 * the one test and put back after it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    static final List<String> FIRST_FIVE = Arrays.asList("ACCF23000002", "ACCF23000003", "ACCF23000004", "ACCF23000005", "ACCF23000006");

    private Runnable putBackPrefs;

    @Before
    public void keepPrefs() {
        this.putBackPrefs = keptPrefs();
    }

    @After
    public void closeSessions() {
        if (LedDeviceManager.getInstance() != null) {
            LedDeviceManager.getInstance().closeAll();
        }
        this.putBackPrefs.run();
    }

    /**
     * The app's settings these tests change (account, router-setup flag and wiring type of the
     * stand-ins), to be put back by the returned Runnable. AppPrefs is made once per process, so
     * under Robolectric it outlives a test's application and its values would reach later tests.
     */
    static Runnable keptPrefs() {
        AppPrefs prefs = AppPrefs.getInstance();
        String user = prefs.getString("AccountUserID", "");
        String password = prefs.getString("AccountUserPwd", "");
        Map<String, Boolean> router = new HashMap<>();
        Map<String, Integer> wiring = new HashMap<>();
        for (String mac : FIRST_FIVE) {
            router.put(mac, prefs.isNeedToSettingToRouter(mac));
            wiring.put(mac, prefs.getWiringType(mac));
        }
        return () -> {
            prefs.setString("AccountUserID", user);
            prefs.setString("AccountUserPwd", password);
            for (String mac : FIRST_FIVE) {
                prefs.setNeedToSettingToRouter(mac, router.get(mac));
                prefs.setWiringType(mac, wiring.get(mac));
            }
        };
    }

    /** The launcher activity, started from the manifest's launch intent and resumed. */
    static StartActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return AppHost.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Runs the main looper until done holds or ms pass. Robolectric's looper keeps its own clock,
     * which stands still unless moved; it is moved here as far as real time goes, so what the app
     * posts with a delay (Handler.postDelayed) runs when it would on a phone.
     */
    static boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (done.getAsBoolean()) {
                return true;
            }
            if (now > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits up to ms for the screen that from asks for, checks it is a type, and starts it. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type, long ms) {
        Intent[] next = new Intent[1];
        assertTrue(from.getClass().getSimpleName() + " opened nothing", waitFor(() -> (next[0] = AppHost.nextStarted(from)) != null, ms));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** The MACs of the devices the list shows, in order. */
    static List<String> macs(DeviceListActivity list) {
        TreeSet<String> macs = new TreeSet<>();
        ExpandableListAdapter adapter = list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                macs.add(((LedDeviceInfo) adapter.getChild(g, c)).getMacAddress());
            }
        }
        return Arrays.asList(macs.toArray(new String[0]));
    }

    /** Sets a system property for a test; returns the value to put back with restore. */
    static String setProperty(String name, String value) {
        String old = System.getProperty(name);
        System.setProperty(name, value);
        return old;
    }

    static void restore(String name, String old) {
        if (old == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, old);
        }
    }

    @Test
    public void withoutWifiTheStartOpensAnEmptyList() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        StartActivity start = launch();
        DeviceListActivity list = next(start, DeviceListActivity.class, 5000).get();
        assertTrue(start.isFinishing());
        assertEquals("FromStartActivity", list.getIntent().getAction());
        assertEquals(0, list.deviceListView.getExpandableListAdapter().getGroupCount());
        assertEquals(list.getString(R.string.list_canot_find_any), list.emptyView.getText().toString());
        assertEquals("", LedDeviceManager.getInstance().getName());
        assertEquals(View.VISIBLE, list.segmentGroup.getVisibility());
    }

    @Test
    public void onTheLanTheStartDiscoversAndNextTimeProbesTheSavedAddresses() {
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
        StartActivity start = launch();
        assertTrue("discovery progress shown", waitFor(() -> start.progressText.getText().toString().endsWith("%"), 5000));
        assertEquals("V1.0", ((TextView) start.findViewById(R.id_activity_start.tvVersion)).getText().toString());
        DeviceListActivity list = next(start, DeviceListActivity.class, 20000).get();
        assertTrue(start.isFinishing());
        List<String> found = macs(list);
        assertTrue(found.toString(), found.containsAll(FIRST_FIVE));
        assertEquals(AppHost.SSID, LedDeviceManager.getInstance().getName());
        List<String> saved = new NetworkModuleDao(list).getIpAddressesBySsid(AppHost.SSID);
        assertTrue(saved.toString(), saved.containsAll(Arrays.asList("10.77.0.2", "10.77.0.3", "10.77.0.4", "10.77.0.5", "10.77.0.6")));

        // Opened again on the same network: the addresses saved for it are probed.
        StartActivity again = launch();
        DeviceListActivity list2 = next(again, DeviceListActivity.class, 15000).get();
        assertEquals(found, macs(list2));
    }

    @Test
    public void onTheModulesAccessPointTheStartAsksForRouterSetupUntilTheUserSkipsIt() {
        String ip = setProperty("ledwifi.module.ip", "10.77.0.3");
        String ip2 = setProperty("ledwifi.module.ip2", "10.77.0.3");
        try {
            AppHost.joinWifi("LEDnet000003", "10.10.123.5");
            StartActivity start = launch();
            assertEquals(start.getString(R.string.txt_Loading), start.progressText.getText().toString());
            SetupAPRouterInitActivity setup = next(start, SetupAPRouterInitActivity.class, 15000).get();
            LedDeviceInfo module = (LedDeviceInfo) setup.getIntent().getSerializableExtra("LedDeviceInfo");
            assertEquals("10.77.0.3", module.getDeviceId());
            assertEquals("ACCF23000003", module.getMacAddress());
            assertEquals("LEDnet000003", setup.getIntent().getStringExtra("CurSSID"));
            assertEquals(View.VISIBLE, setup.halfLayout.getVisibility());

            // "Use the device directly", without "show this screen next time"
            if (setup.needShowCheckBox.isChecked()) {
                setup.needShowCheckBox.performClick();
            }
            setup.directButton.performClick();
            DeviceListActivity list = next(setup, DeviceListActivity.class, 2000).get();
            assertEquals(Collections.singletonList("ACCF23000003"), macs(list));
            assertEquals("the cloud switch is hidden on a module's network", View.GONE, list.segmentGroup.getVisibility());

            StartActivity again = launch();
            DeviceListActivity list2 = next(again, DeviceListActivity.class, 15000).get();
            assertEquals(Collections.singletonList("ACCF23000003"), macs(list2));
        } finally {
            restore("ledwifi.module.ip", ip);
            restore("ledwifi.module.ip2", ip2);
        }
    }

    @Test
    public void onTheVoiceBoxHotspotTheStartAlwaysOpensRouterSetup() {
        String hotspot = setProperty("ledwifi.hotspot.ip", "10.77.0.6");
        try {
            AppHost.joinWifi("LEDnetVoiceBox", "192.168.43.100");
            StartActivity start = launch();
            SetupAPRouterInitActivity setup = next(start, SetupAPRouterInitActivity.class, 15000).get();
            LedDeviceInfo box = (LedDeviceInfo) setup.getIntent().getSerializableExtra("LedDeviceInfo");
            assertEquals("10.77.0.6", box.getDeviceId());
            assertEquals("ZJ-Voice001", box.getModel());
            assertEquals("LEDnetVoiceBox", setup.getIntent().getStringExtra("CurSSID"));
            assertEquals(View.GONE, setup.halfLayout.getVisibility());

            if (setup.needShowCheckBox.isChecked()) {
                setup.needShowCheckBox.performClick();
            }
            setup.directButton.performClick();
            next(setup, DeviceListActivity.class, 2000);

            // Skipped once, the voice box still leads to setup the next time.
            StartActivity again = launch();
            next(again, SetupAPRouterInitActivity.class, 15000);
        } finally {
            restore("ledwifi.hotspot.ip", hotspot);
        }
    }
}
