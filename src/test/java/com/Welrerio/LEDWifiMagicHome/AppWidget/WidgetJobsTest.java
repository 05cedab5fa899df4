package com.Welrerio.LEDWifiMagicHome.AppWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.AppHost;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModule;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModuleDao;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The home-screen widgets (AppWidgetSmall, AppWidgetBig) as a launcher shows them, through
 * Robolectric's AppWidgetManager: the views their update pushes, the PendingIntents those views
 * fire, and MagicHomeService run from the intents, against the controller stand-ins (this phone is
 * 10.77.0.1 on AppHost.SSID). Every test puts the stand-ins' power back as it found it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // The manager is a process-wide singleton holding the Application; Robolectric makes a new
        // Application for every test but keeps static fields, so the old one is dropped here.
        DeviceDiscoverManager.instance = null;
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
        this.app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopDiscovery() {
        DeviceDiscoverManager.getInstance().stopDiscover();
    }

    /** Adds a widget of the provider, as a launcher does; returns the views its update pushed. */
    private View addWidget(Class<? extends AppWidgetProvider> provider) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(this.app));
        int id = widgets.createWidget(provider, R.layout.widget_layout_small);
        return widgets.getViewFor(id);
    }

    /** Runs MagicHomeService with the next intent the app started for it, as the system would. */
    private Intent runNextService() {
        Intent intent = shadowOf(this.app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(MagicHomeService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(MagicHomeService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    /** Runs the discovery the widget's update asked for and waits until it has stored its result. */
    private List<NetworkModule> runUpdateDiscovery() {
        assertEquals("LEDWifiMagicHome.AppWidgetMain.Discover", runNextService().getAction());
        assertNotNull("no discovery started", DeviceDiscoverManager.getInstance().connection);
        assertTrue("discovery did not finish",
                AppHost.waitFor(() -> DeviceDiscoverManager.getInstance().connection == null, 20000));
        return new NetworkModuleDao(this.app).findBySsid(AppHost.SSID);
    }

    /** Clicks a widget view and runs the service its PendingIntent started; returns that intent. */
    private Intent press(View widget, int viewId) {
        widget.findViewById(viewId).performClick();
        return runNextService();
    }

    /** The controller's power as the app reads it (query by model type, as the app picks frames), or null. */
    private static Boolean power(NetworkModule m) {
        int type = DeviceHelper.getModelType(m.getModuleId());
        Result<? extends DeviceStateInfoBase> r = type == 2 ? LegacyStateQueries2013.queryRgbState(m.getIpAddress())
                : type == 1 ? LegacyStatusQueries.queryDeviceState(m.getIpAddress())
                : StatusQueries.queryDeviceState(m.getIpAddress());
        if (type == 2 && r.getData() == null) {
            // A legacy RGBW controller answers with the one byte longer state.
            r = LegacyStateQueries2013.queryRgbwState(m.getIpAddress());
        }
        return r.getData() == null ? null : r.getData().isConnected();
    }

    private static Map<String, Boolean> powers(List<NetworkModule> modules) {
        Map<String, Boolean> p = new HashMap<>();
        for (NetworkModule m : modules) {
            p.put(m.getIpAddress(), power(m));
        }
        return p;
    }

    private static boolean allPowered(List<NetworkModule> modules, boolean on) {
        return powers(modules).values().stream().allMatch(p -> p != null && p == on);
    }

    /** Toggles back (with the app's own togglePower) each controller whose power differs from before. */
    private static void restore(List<NetworkModule> modules, Map<String, Boolean> before) {
        for (NetworkModule m : modules) {
            Boolean was = before.get(m.getIpAddress());
            if (was != null && !was.equals(power(m))) {
                int type = DeviceHelper.getModelType(m.getModuleId());
                if (type == 2) {
                    LegacyStateQueries2013.togglePower(m.getIpAddress());
                } else if (type == 1) {
                    LegacyStatusQueries.togglePower(m.getIpAddress());
                } else {
                    StatusQueries.togglePower(m.getIpAddress());
                }
            }
        }
    }

    @Test
    public void offAndOnButtonsSwitchEveryControllerStoredForTheSsid() {
        for (Class<? extends AppWidgetProvider> provider : List.of(AppWidgetSmall.class, AppWidgetBig.class)) {
            View widget = addWidget(provider);
            // The first update finds the stand-ins with a full sweep, the second probes those stored.
            List<NetworkModule> modules = runUpdateDiscovery();
            assertTrue(provider.getSimpleName() + " stored " + modules.size(), modules.size() >= 3);
            Map<String, Boolean> before = powers(modules);
            try {
                assertEquals("LEDWifiMagicHome.AppWidgetMain.CLOSE", press(widget, R.id_widget_layout_small.btnClose).getAction());
                assertTrue(provider.getSimpleName() + " off: " + powers(modules), AppHost.waitFor(() -> allPowered(modules, false), 8000));
                assertEquals("LEDWifiMagicHome.AppWidgetMain.OPEN", press(widget, R.id_widget_layout_small.btnOpen).getAction());
                assertTrue(provider.getSimpleName() + " on: " + powers(modules), AppHost.waitFor(() -> allPowered(modules, true), 8000));
            } finally {
                restore(modules, before);
            }
        }
    }

    @Test
    public void updateRefreshesTheStoredListFromADiscovery() {
        // A row stored earlier, as StartActivity stores it, with an address the controller no longer has.
        ModeManager.syncModes(this.app, Collections.singletonList(DeviceInfo.parse("10.77.0.99,ACCF23000003,HF-LPB100-ZJ002")), AppHost.SSID);
        ModeManager.syncModes(this.app, Collections.singletonList(DeviceInfo.parse("10.77.0.4,ACCF23000004,HF-LPB100-ZJ001")), "OtherLAN");
        addWidget(AppWidgetBig.class);
        List<NetworkModule> rows = runUpdateDiscovery();
        Map<String, String> ipByMac = new HashMap<>();
        HashSet<String> macs = new HashSet<>();
        for (NetworkModule m : rows) {
            assertTrue("two rows for " + m.getMac(), macs.add(m.getMac()));
            ipByMac.put(m.getMac(), m.getIpAddress());
        }
        assertEquals(ipByMac.toString(), "10.77.0.3", ipByMac.get("ACCF23000003"));
        assertEquals(ipByMac.toString(), "10.77.0.4", ipByMac.get("ACCF23000004"));
        assertEquals(ipByMac.toString(), "10.77.0.2", ipByMac.get("ACCF23000002"));
        // Rows of another network stay as they were.
        assertEquals(1, new NetworkModuleDao(this.app).findBySsid("OtherLAN").size());
    }

    @Test
    public void titleOpensTheApp() {
        for (Class<? extends AppWidgetProvider> provider : List.of(AppWidgetSmall.class, AppWidgetBig.class)) {
            View widget = addWidget(provider);
            widget.findViewById(R.id_widget_layout_small.tvMagicColor).performClick();
            Intent open = shadowOf(this.app).getNextStartedActivity();
            assertNotNull(provider.getSimpleName() + ": the title started nothing", open);
            assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
            assertNotNull("not in the manifest", this.app.getPackageManager().resolveActivity(open, 0));
            Robolectric.buildActivity(StartActivity.class, open).setup().pause().stop().destroy();
        }
    }
}
