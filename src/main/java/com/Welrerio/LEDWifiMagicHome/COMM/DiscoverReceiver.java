/*
 * Handles each UDP reply during discovery. It parses the reply as a DeviceInfo and records it in
 * foundDevices by IP when its model matches an accepted prefix.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

final class DiscoverReceiver implements DataListener {
    final DeviceDiscover discover;

    DiscoverReceiver(DeviceDiscover discover) {
        this.discover = discover;
    }

    @Override
    public final void onDataReceived(byte[] recvData) {
        String value = new String(recvData, 0, recvData.length);
        Log.d("LedControl", "discover ReceiveData :" + value);
        // Datagrams equal to the probe text are ignored.
        if (!value.equals("HF-A11ASSISTHREAD")) {
            // Replies are dropped when parse returns null.
            DeviceInfo statusInfo = DeviceInfo.parse(value);
            if (statusInfo != null) {
                value = statusInfo.getModel();
                // An empty model is accepted too.
                if ((value.startsWith("HF-LPB100-ZJ") || value.startsWith("HF-LPB100-ZJ002") || value.startsWith("HF-LPB100-ZJ001") || value.startsWith("HF-LPB100-ZJ011") || value.startsWith("HF-A11-ZJ00") || value.startsWith("HF-A11-ZJ") || value.startsWith("ZJ-Voice001") || value.isEmpty() || value.startsWith("AK001-ZJ100") ? 1 : null) != null) {
                    value = statusInfo.getIpAddress();
                    // The first reply from an IP is kept; later ones are ignored.
                    if (!this.discover.foundDevices.containsKey(value)) {
                        this.discover.foundDevices.put(value, statusInfo);
                    }
                }
            }
        }
    }
}
