package com.Welrerio.LEDWifiMagicHome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the start example: a Wi-Fi connection on the stand-ins' network
 * (phone at 10.77.0.1, controllers at 10.77.0.2 and up, see stubs/start-controllers.sh), given
 * through Robolectric's shadows, and waits that run the main looper.
 */
public final class AppHost {
    public static final String SSID = "StandinLAN";
    public static final String PHONE_IP = "10.77.0.1";

    private AppHost() {
    }

    /** Connects the phone to Wi-Fi network ssid with address ip (a.b.c.d). */
    public static void joinWifi(String ssid, String ip) {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        // The bare name: WifiInfo.getSSID() adds the quotes itself, as on a phone.
        shadowInfo.setSSID(ssid);
        shadowInfo.setBSSID("02:00:00:00:00:01");
        shadowInfo.setMacAddress("02:00:00:00:00:02");
        try {
            shadowInfo.setInetAddress(java.net.InetAddress.getByName(ip));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalArgumentException(ip, e);
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
    }

    /** Runs the main looper until done is true or timeoutMs pass; returns done's last value. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Starts the activity that the intent names and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that a started one asked for next, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launches the manifest's launcher activity, lets its discovery run and returns the device list it opens. */
    public static DeviceListActivity launchToDeviceList() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity start = start(launch);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(start)) != null, 20000);
        if (next[0] == null) {
            throw new AssertionError("the start screen opened nothing");
        }
        DeviceListActivity list = start(next[0]);
        waitFor(() -> false, 1500);
        return list;
    }

    /** Each row the device list shows: its name and state text, as the adapter draws them. */
    public static List<String> rows(DeviceListActivity list) {
        List<String> rows = new ArrayList<>();
        ExpandableListAdapter adapter = list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                android.view.View row = adapter.getChildView(g, c, false, null, list.deviceListView);
                rows.add(texts(row));
            }
        }
        return rows;
    }

    static String texts(android.view.View v) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return "";
        }
        if (v instanceof android.widget.ImageButton || v instanceof android.widget.ProgressBar) {
            if (v instanceof android.widget.ProgressBar) {
                return "connecting";
            }
            CharSequence d = v.getContentDescription();
            return d == null ? "" : "power " + d;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            return t == null ? "" : t.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }
}
