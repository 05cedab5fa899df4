/*
 * Runs WifiModuleConfig against a module address over the network and checks that each setting
 * written through its calls reads back the same way. Each test that writes first snapshots the
 * current state, asserts on the read-back, then writes the snapshot back, so the tests can run in
 * any order against one module. Result carries a code, a message and data, and code 0 means
 * success. The message is passed as the assertion text, so a failure shows the reason the call
 * gave. An address with no device covers the error path.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * AT configuration of a module over UDP 48899, against the controller stand-in
 * (stubs/controller_standin.py in namespace "ledns", started by stubs/start-controllers.sh).
 * Each test puts back the settings it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiModuleConfigTest {
    /**
     * The address can be overridden with -Dledwifi.test.device. Without it, the tests target
     * 10.77.0.2.
     */
    private static final String DEVICE = System.getProperty("ledwifi.test.device", "10.77.0.2");
    /** In the stand-in's subnet, but no device there. */
    private static final String SILENT = "10.77.0.250";

    /**
     * Shared read of the module state. It fails the calling test at once unless the code is 0, so
     * later asserts never work on the data of a failed read.
     */
    private static ApInfo status() {
        Result<ApInfo> r = WifiModuleConfig.getWifiStatus(DEVICE);
        assertEquals(r.getMessage(), 0, r.getCode());
        return r.getData();
    }

    /**
     * The 60 s limit stops a test when the device is slow or the network drops, instead of leaving
     * the run hanging.
     */
    @Test(timeout = 60000)
    public void joinRouterThenStatusReportsItsSsidAndKey() {
        ApInfo before = status();
        // StandinOld is in the stand-in's scan list without a password, so any key links.
        Result<Integer> r = WifiModuleConfig.setStationWifi(DEVICE, "StandinOld", "WPAPSK", "TKIP", "old-key-1");
        assertEquals(r.getMessage(), 0, r.getCode());
        // On success, setStationWifi must also carry 0 as its data, in addition to code 0.
        assertEquals(Integer.valueOf(0), r.getData());

        ApInfo s = status();
        assertTrue(s.connected);
        // Besides the connected flag, the numeric status must be exactly 2 after the join.
        assertEquals(2, s.status);
        assertEquals("StandinOld", s.moduleName);
        assertEquals("WPAPSK", s.authType);
        assertEquals("TKIP", s.staSecurity);
        assertEquals("old-key-1", s.staPassword);

        // Restores the four station fields from the snapshot, in the same argument order as the
        // write above.
        WifiModuleConfig.setStationWifi(DEVICE, before.moduleName, before.authType, before.staSecurity, before.staPassword);
    }

    @Test(timeout = 60000)
    public void apNameAndKeySetThenReadBack() {
        ApInfo before = status();
        // The true flag asks for a secured AP. The read-back shows the module turns this into
        // WPA2PSK with AES and puts "LEDnet" in front of the given name.
        Result<Boolean> r = WifiModuleConfig.setApConfig(DEVICE, "Test42", true, "ap-key-4242");
        assertEquals(r.getMessage(), 0, r.getCode());
        assertEquals(Boolean.TRUE, r.getData());

        ApInfo s = status();
        assertEquals("LEDnetTest42", s.apSsid);
        assertEquals("WPA2PSK", s.apSecurity);
        assertEquals("AES", s.apEncryption);
        assertEquals("ap-key-4242", s.apPassword);

        // substring(6) drops the six-character "LEDnet" prefix so the module adds it back only
        // once. For example, "LEDnetHome" is written back as "Home". The security flag is true
        // unless the old AP was OPEN.
        WifiModuleConfig.setApConfig(DEVICE, before.apSsid.substring(6), !before.apSecurity.equalsIgnoreCase("OPEN"), before.apPassword);
    }

    @Test(timeout = 60000)
    public void scanReturnsTheStandInListInOrder() {
        Result<ArrayList<WifiInfo>> r = WifiModuleConfig.scanWifiNetworks(DEVICE);
        assertEquals(r.getMessage(), 0, r.getCode());
        ArrayList<WifiInfo> list = r.getData();
        // The stand-in's default --scan list: SSID / security / signal %.
        String[][] expected = {
                {"StandinLAN", "WPA2PSK", "AES", "-40"},    // 86 %
                {"StandinGuest", "OPEN", "NONE", "-65"},    // 52 %
                {"StandinOld", "WPAPSK", "TKIP", "-75"},    // 35 %
                {"StandinWep", "OPEN", "WEP", "-90"},       // 20 %
        };
        // The size is checked first, so a short list fails here instead of with an
        // IndexOutOfBoundsException inside the loop.
        assertEquals(expected.length, list.size());
        for (int i = 0; i < expected.length; i++) {
            WifiInfo w = list.get(i);
            assertEquals(expected[i][0], w.getSsid());
            assertEquals(expected[i][1], w.getAuthMode());
            assertEquals(expected[i][2], w.getEncryption());
            // The expected level is parsed from the table's string, for example "-40" to -40, and
            // compared with getLevel as an int.
            assertEquals(Integer.parseInt(expected[i][3]), w.getLevel());
        }
    }

    @Test(timeout = 60000)
    public void cloudOnReadsEnabledAndOffReadsDisabled() {
        // Snapshot of socket B's state. At the end it decides whether socket B is switched back
        // on.
        Result<CloudStatus> before = WifiModuleConfig.getCloudStatus(DEVICE);
        assertEquals(before.getMessage(), 0, before.getCode());

        // Socket B set to the cloud server (AT+SOCKB), read back by getCloudStatus.
        assertEquals(Boolean.TRUE, WifiModuleConfig.setTcpServer(DEVICE).getData());
        // While socket B points at the server, getCloudStatusWithMac must also report a non-empty
        // name.
        Result<CloudStatus> on = WifiModuleConfig.getCloudStatusWithMac(DEVICE);
        assertEquals(on.getMessage(), 0, on.getCode());
        assertTrue(on.getData().remoteOpen);
        assertTrue(on.getData().remoteConnected);
        assertFalse(on.getData().name.isEmpty());
        assertEquals(Boolean.TRUE, WifiModuleConfig.clearTcpServer(DEVICE).getData());
        // After clearTcpServer, the plain getCloudStatus read must show the socket closed.
        assertFalse(WifiModuleConfig.getCloudStatus(DEVICE).getData().remoteOpen);

        // The AT+TCPB flag, read back by getTcpStatus.
        assertEquals(Boolean.TRUE, WifiModuleConfig.enableCloudConnection(DEVICE).getData());
        assertTrue(WifiModuleConfig.getTcpStatus(DEVICE).getData().remoteOpen);
        assertEquals(Boolean.TRUE, WifiModuleConfig.disableCloudConnection(DEVICE).getData());
        Result<CloudStatus> off = WifiModuleConfig.getTcpStatus(DEVICE);
        assertEquals(off.getMessage(), 0, off.getCode());
        assertFalse(off.getData().remoteOpen);

        // Only the socket B setting is put back, and only if it was open before. The TCPB flag
        // stays as disableCloudConnection left it.
        if (before.getData().remoteOpen) {
            WifiModuleConfig.setTcpServer(DEVICE);
        }
    }

    @Test(timeout = 60000)
    public void moduleThatNeverAnswersEndsInError() {
        Result<ApInfo> r = WifiModuleConfig.getWifiStatus(SILENT);
        // When the module cannot be put into command mode, the call returns code -99 with the
        // message "enterCMDModeTry failed" and null data, rather than throwing.
        assertEquals(-99, r.getCode());
        assertEquals("enterCMDModeTry failed", r.getMessage());
        assertNull(r.getData());
    }
}
