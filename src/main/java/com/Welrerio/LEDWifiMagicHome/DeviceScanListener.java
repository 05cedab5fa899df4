/*
 * Follows a device scan: progress rewrites the status text, and on finish the scanner is stopped,
 * the indicators give way to the list, stored modes are re-synced for the current Wi-Fi SSID, and
 * the shared device manager is rebuilt and reconnected before the list refreshes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.COMM.DiscoverCallback;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.all.util.WifiHelper;

import java.util.Collection;
import java.util.HashMap;

final class DeviceScanListener implements DiscoverCallback {

    final DeviceListActivity activity;

    DeviceScanListener(DeviceListActivity activity, DeviceDiscover discover, WifiHelper hub) {
        this.activity = activity;
        this.scanner = discover;
        this.hub = hub;
    }

    private final DeviceDiscover scanner;
    private final WifiHelper hub;
    @Override
    public final void onProgress(int percent) {
        // The label gets a space and the percent appended, e.g. progress 40 gives the scanning
        // text followed by 40%.
        activity.scanInfoView.setText(activity.getString(R.string.txt_Scanning) + " " + String.valueOf(percent) + "%");
    }

    @Override
    public final void onFinished(DeviceDiscover discover, HashMap<String, DeviceInfo> discoveredDevices) {
        scanner.abort2();
        activity.scanInfoView.setVisibility(View.INVISIBLE);
        activity.scanProgress.setVisibility(View.INVISIBLE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.deviceListView.setVisibility(View.VISIBLE);
        activity.scanButton.setVisibility(View.VISIBLE);
        Collection<DeviceInfo> devices = discoveredDevices.values();
        String wifiSsid = hub.getSsid();
        // Both mode calls and the device manager use the one SSID read above; the delete for that
        // SSID runs before the sync with the found devices.
        ModeManager.deleteSyncModes(activity.getSelf(), wifiSsid);
        ModeManager.syncModes(activity.getSelf(), devices, wifiSsid);
        LedDeviceManager.create(devices, activity.selfActivity, wifiSsid);
        LedDeviceManager.getInstance().reconnectAll();
        LedDeviceManager.getInstance().addObserver(activity);
        activity.refreshDevices();
    }
}
