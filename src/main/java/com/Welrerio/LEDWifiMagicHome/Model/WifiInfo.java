package com.Welrerio.LEDWifiMagicHome.Model;

import android.net.wifi.ScanResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One Wi-Fi network as the module's AT commands name it: SSID, signal in dBm, auth mode (OPEN,
 * WPAPSK, WPA2PSK) and encryption (NONE, WEP, WEP-A, WEP-H, TKIP, AES).
 */
public class WifiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ssid = "";
    private int rssi;
    private String authMode = "OPEN";
    private String encryption = "NONE";

    /**
     * Networks from the phone's own scan; entries without an SSID are left out.
     */
    public static ArrayList<WifiInfo> fromScanResults(List<ScanResult> results) {
        ArrayList<WifiInfo> list = new ArrayList<WifiInfo>();
        if (results == null) {
            return list;
        }
        for (ScanResult r : results) {
            if (r.SSID == null || r.SSID.isEmpty()) {
                continue;
            }
            WifiInfo wi = new WifiInfo();
            wi.setSsid(r.SSID);
            wi.setRssi(r.level);
            String caps = r.capabilities == null ? "" : r.capabilities;
            if (caps.contains("WPA2") || caps.contains("RSN")) {
                wi.setAuthMode("WPA2PSK");
                wi.setEncryption(caps.contains("CCMP") ? "AES" : "TKIP");
            } else if (caps.contains("WPA")) {
                wi.setAuthMode("WPAPSK");
                wi.setEncryption(caps.contains("CCMP") ? "AES" : "TKIP");
            } else if (caps.contains("WEP")) {
                wi.setAuthMode("OPEN");
                wi.setEncryption("WEP");
            } else {
                wi.setAuthMode("OPEN");
                wi.setEncryption("NONE");
            }
            list.add(wi);
        }
        return list;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getLevel() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getAuthMode() {
        return this.authMode;
    }

    /** The auth mode, which the module's AT+WSKEY takes as the encryption type, before the code type. */
    public String getEncryptionType() {
        return getAuthMode();
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setAuth(String authMode) {
        setAuthMode(authMode);
    }

    public String getEncryption() {
        return this.encryption;
    }

    public String getCodeType() {
        return getEncryption();
    }

    public String getSecurity() {
        return getEncryption();
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setSecurity(String encryption) {
        setEncryption(encryption);
    }
}
