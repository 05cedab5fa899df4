package com.Welrerio.LEDWifiMagicHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): gives the phone a Wi-Fi connection on the stand-ins' network,
 * launches the launcher activity, lets it run its discovery and prints each row of the device list.
 * Run with: bash stubs/with-standins.sh mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
        DeviceListActivity list = AppHost.launchToDeviceList();
        System.out.println("Device list:");
        for (String row : AppHost.rows(list)) {
            System.out.println("  " + row);
        }
    }
}
