package com.all.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's current Wi-Fi connection from WifiManager. Text getters return "" when the
 * value is unknown; the IP getters return WifiInfo.getIpAddress(), i.e. the IPv4 address as an int
 * with the first octet in the low byte (0 when there is none).
 */
public class WifiHelper {
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public WifiHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private WifiInfo info() {
        return this.wifiManager == null ? null : this.wifiManager.getConnectionInfo();
    }

    public boolean isConnected() {
        if (this.connectivityManager == null) {
            return false;
        }
        NetworkInfo ni = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }

    public boolean isWifiConnected() {
        return isConnected();
    }

    /** SSID without the surrounding quotes WifiInfo adds. */
    public String getSsid() {
        WifiInfo wi = info();
        String ssid = wi == null ? null : wi.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getCurrentSsid() {
        return getSsid();
    }

    public String getMacAddress() {
        WifiInfo wi = info();
        String mac = wi == null ? null : wi.getMacAddress();
        return mac == null ? "" : mac;
    }

    public String getBssid() {
        WifiInfo wi = info();
        String bssid = wi == null ? null : wi.getBSSID();
        return bssid == null ? "" : bssid;
    }

    public int getIpAddress() {
        WifiInfo wi = info();
        return wi == null ? 0 : wi.getIpAddress();
    }

    public int getIpAddressInt() {
        return getIpAddress();
    }

    public int getNetworkInfo() {
        return getIpAddress();
    }

    public int getBroadcastAddress() {
        return getIpAddress();
    }

    public boolean startScan() {
        return this.wifiManager != null && this.wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = this.wifiManager == null ? null : this.wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * This helper holds no lock, receiver or callback, so there is nothing to give back.
     */
    public void release() {
    }
}
