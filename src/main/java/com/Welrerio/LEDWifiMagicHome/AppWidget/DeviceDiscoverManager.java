/*
 * Runs at most one device search over the current Wi-Fi network at a time, as a lazily created
 * process-wide singleton. A start aborts any running search, checks that Wi-Fi reports a network
 * name, a BSSID and a nonzero address, and then creates a discoverer bound to the local address
 * with a callback that knows the network name. Addresses saved for that network are probed
 * directly; with none saved, a general search runs. The static lock guards the connection field,
 * which the callback also clears when a search finishes.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import android.content.Context;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModuleDao;
import com.all.util.Easing;
import com.all.util.WifiHelper;

import java.net.SocketException;
import java.util.ArrayList;

public final class DeviceDiscoverManager {
    Context context;
    DeviceDiscover connection;

    public DeviceDiscoverManager() {
        context = App.getInstance();
    }

    /**
     * Shared with the discovery callback, which takes it to clear connection when a search
     * finishes.
     */
    static Object lock = new Object();
    static DeviceDiscoverManager instance;

    public static DeviceDiscoverManager getInstance() {
        // Creation happens under the lock, so concurrent first callers all receive the same
        // instance.
        synchronized (lock) {
            if (instance != null) {
                return instance;
            }
            instance = new DeviceDiscoverManager();

        }
        return instance;
    }

    public final void startDiscover() {
        synchronized (lock) {
            // The old search is aborted before the Wi-Fi checks, so a start that returns early
            // still leaves no search running.
            if (connection != null) {
                connection.abort2();
                connection = null;
            }
        }
        WifiHelper wifiHelper = new WifiHelper(context);
        if (!wifiHelper.isWifiConnected()) {
            return;
        }
        String wifiId = wifiHelper.getSsid();
        String wifiBssid = wifiHelper.getBssid().toUpperCase();
        String tempIp = Easing.intToIp(wifiHelper.getIpAddressInt());
        String wifiIp = tempIp;
        int localIP = wifiHelper.getIpAddressInt();
        if ((wifiId == null) || (wifiId.isEmpty())) {
            return;
        }
        if ((wifiBssid == null) || (wifiBssid.isEmpty())) {
            return;
        }
        if ((wifiIp == null) || (wifiIp.isEmpty()) || (wifiIp.equalsIgnoreCase("0.0.0.0"))) {
            return;
        }
        synchronized (lock) {
            connection = new DeviceDiscover(localIP);
            // The callback receives the network name, which it later uses to sync modes for the
            // devices found.
            connection.setCallback(new DiscoverCallback(this, wifiId));
            try {
                ArrayList<String> devices = new NetworkModuleDao(context).getIpAddressesBySsid(wifiId);

                if (devices.size() > 0) {
                    connection.discoverDevices(devices);
                } else {
                    connection.discover();
                }
            } catch (SocketException e) {
                Log.d("Welrerio", "DeviceDiscoverManager startDiscover: error:" + e.getLocalizedMessage());
            }
        }
    }

    public final void stopDiscover() {
        synchronized (lock) {
            if (connection != null) {
                connection.abort2();
                connection = null;
            }
        }
    }
}
