package com.Welrerio.LEDWifiMagicHome.WebService.Models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * A device name waiting to be uploaded. Field names are the JSON keys (gson).
 */
public class SODeviceNameInfo {
    public String macAddress;
    public String deviceName;

    public static JsonElement module2Json(List<SODeviceNameInfo> list) {
        return new Gson().toJsonTree(list);
    }
}
