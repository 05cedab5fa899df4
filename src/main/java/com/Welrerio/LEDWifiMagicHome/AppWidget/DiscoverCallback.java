/*
 * Receives the end of a search started by the discovery manager. It aborts the finished
 * discoverer, clears the manager's field only if that field still refers to this run, and syncs
 * modes for the found devices under the network name given at construction. Progress reports are
 * ignored.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

import java.util.Collection;
import java.util.HashMap;

final class DiscoverCallback implements com.Welrerio.LEDWifiMagicHome.COMM.DiscoverCallback {

    private final String localIp;

    DiscoverCallback(DeviceDiscoverManager manager, String localIp) {
        this.manager = manager;
        this.localIp = localIp;
    }

    final DeviceDiscoverManager manager;

    @Override
    public final void onProgress(int progress) {

    }

    @Override
    public final void onFinished(DeviceDiscover connection, HashMap<String, DeviceInfo> devices) {
        connection.abort2();
        synchronized (DeviceDiscoverManager.lock) {
            // The identity check keeps a newer search, started while this one ran, from being
            // cleared.
            if (manager.connection == connection) {
                manager.connection = null;
            }
        }
        Collection<DeviceInfo> devcol = devices.values();
        ModeManager.syncModes(manager.context, devcol, localIp);
    }
}
