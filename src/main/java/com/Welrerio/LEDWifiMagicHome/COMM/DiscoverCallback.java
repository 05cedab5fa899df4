/*
 * Receives discovery progress as a percentage and, at the end, the devices found keyed by IP.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

import java.util.HashMap;

public interface DiscoverCallback {
    void onProgress(int i);

    void onFinished(DeviceDiscover deviceDiscover, HashMap<String, DeviceInfo> hashMap);
}
