package com.Welrerio.LEDWifiMagicHome.COMM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStatusQueries;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ProtocolTest;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Finding controllers on the LAN and keeping a session with each, against the controller stand-in
 * (stubs/controller_standin.py in namespace "ledns", default devices of stubs/start-controllers.sh;
 * this host is 10.77.0.1). Discovery binds UDP 48899, so the two discoveries here run one after the
 * other. Every test puts back what it changed on the controllers. No test has a JUnit timeout, which
 * would move it off the main looper's thread; every wait here is bounded instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryAndSessionTest {
    /** Discovery replies of three stand-in controllers: family 3 (type 0x44), 1 (type 0x33), 2 (type 0x01). */
    private static final String F3_REPLY = "10.77.0.2,ACCF23000002,HF-LPB100-ZJ200";
    private static final String F1_REPLY = "10.77.0.3,ACCF23000003,HF-LPB100-ZJ002";
    private static final String F2_REPLY = "10.77.0.4,ACCF23000004,HF-LPB100-ZJ001";
    private static final String F1 = "10.77.0.3";
    private static final String F2 = "10.77.0.4";

    private LedDeviceManager manager;

    @After
    public void closeSessions() {
        if (this.manager != null) {
            this.manager.closeAll();
        }
    }

    /** Runs what the sessions and tasks post to the main looper until cond holds. */
    private static void waitFor(String what, long ms, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** An IPv4 address as an int in WifiInfo.getIpAddress() order (first octet in the low byte). */
    private static int wifiIp(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    /** As StartActivity: a full discovery from the phone's address; returns what onFinished got. */
    private static HashMap<String, DeviceInfo> discover(int phoneIp) throws Exception {
        final ArrayList<HashMap<String, DeviceInfo>> finished = new ArrayList<>();
        DeviceDiscover discover = new DeviceDiscover(phoneIp);
        discover.setCallback(new DiscoverCallback() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onFinished(DeviceDiscover d, HashMap<String, DeviceInfo> found) {
                finished.add(new HashMap<>(found));
            }
        });
        discover.discover();
        try {
            waitFor("discovery", 20000, () -> !finished.isEmpty());
        } finally {
            discover.abort2();
        }
        return finished.get(0);
    }

    /** As StartActivity and DeviceListActivity: the devices found, then a session with each. */
    private void startSessions(String... replies) throws InterruptedException {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        for (String reply : replies) {
            devices.add(DeviceInfo.parse(reply));
        }
        this.manager = LedDeviceManager.create(devices, RuntimeEnvironment.getApplication(), "StandinLAN");
        this.manager.reconnectAll();
        for (DeviceInfo d : devices) {
            LedDeviceInfo info = this.manager.findDevice(d.getIpAddress());
            waitFor("state of " + d.getIpAddress(), 10000, () -> info.getState() != null);
        }
    }

    /**
     * Sends a frame through the device's session, then asks again with a new session, as
     * DeviceEventListener does, and returns the state that one reads.
     */
    private DeviceStateInfoBase sendThenAskAgain(String ip, byte[] frame) throws InterruptedException {
        LedDeviceInfo info = this.manager.findDevice(ip);
        this.manager.sendTo(ip, frame);
        Thread.sleep(300);
        // A state the command's own reply brought is taken first, so the one awaited comes from the new session.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceStateInfoBase old = info.getState();
        this.manager.connectDevice(ip, info);
        waitFor("new state of " + ip, 10000, () -> info.getState() != old);
        return info.getState();
    }

    // ---- discovery

    @Test
    public void discoveryOnTheLanFindsControllersOfTwoFamilies() throws Exception {
        HashMap<String, DeviceInfo> found = discover(wifiIp(10, 77, 0, 1));
        DeviceInfo f1 = found.get(F1);
        DeviceInfo f2 = found.get(F2);
        assertNotNull(found.keySet().toString(), f1);
        assertNotNull(found.keySet().toString(), f2);
        assertEquals("ACCF23000003", f1.getMac());
        assertEquals("ACCF23000004", f2.getMac());
        assertEquals(1, DeviceHelper.getModelType(f1.getModel()));
        assertEquals(2, DeviceHelper.getModelType(f2.getModel()));
    }

    @Test
    public void discoveryWithNoControllerAnsweringEndsEmpty() throws Exception {
        // From 127.0.0.1 the probes go to 127.0.0.255 and 127.0.0.2-254: loopback only, where no
        // controller listens and the probe's own echo is ignored.
        assertTrue(discover(wifiIp(127, 0, 0, 1)).isEmpty());
    }

    // ---- sessions

    @Test
    public void sessionReadsEachControllersState() throws Exception {
        startSessions(F1_REPLY, F2_REPLY);
        LedDeviceInfo f1 = this.manager.findDevice(F1);
        assertTrue(f1.getState() instanceof DeviceStateInfoBase2014);
        assertEquals(0x33, f1.getType());
        assertEquals(4, f1.getVersion());
        assertEquals(3, f1.getChannelCount());
        LedDeviceInfo f2 = this.manager.findDevice(F2);
        assertTrue(f2.getState() instanceof RGBDeviceStateInfo2013);
        assertEquals(0x01, f2.getType());
        assertEquals(1, f2.getVersion());
        assertEquals(2, f2.getChannelCount());
    }

    @Test
    public void sessionSetsTheControllerClockToThePhoneClock() throws Exception {
        // Put both clocks on 2001-01-01 00:00:00 first, in the frame each device's session pushes.
        LedConnection c = new LedConnection(F1);
        assertTrue(c.connect());
        c.send(new byte[]{0x10, 0x14, 1, 1, 1, 0, 0, 0, 1, 0, 0x0F, 0x37});
        c.disconnect();
        c = new LedConnection(F2);
        assertTrue(c.connect());
        c.send(new byte[]{0x10, 0x14, 1, 1, 1, 0, 0, 0, 1, 0, 0x01});
        c.disconnect();
        Thread.sleep(300);
        assertEquals(2001, StatusQueries.queryClock(F1).getData().get(Calendar.YEAR));
        assertEquals(2001, LegacyStateQueries2013.queryClock(F2).getData().get(Calendar.YEAR));

        startSessions(F1_REPLY, F2_REPLY);
        Thread.sleep(300);
        for (Calendar clock : new Calendar[]{StatusQueries.queryClock(F1).getData(), LegacyStateQueries2013.queryClock(F2).getData()}) {
            long diff = Math.abs(clock.getTimeInMillis() - System.currentTimeMillis());
            assertTrue("clock off by " + diff + " ms", diff < 5000);
        }
    }

    /** The power frame DeviceListActivity.sendPowerToDevices picks by channel count. */
    private static byte[] powerFrame(LedDeviceInfo info, boolean on) {
        if (info.getChannelCount() == 2) {
            return LegacyCommandBuilder.getPowerCommand(on);
        } else if (info.getChannelCount() == 1) {
            return ChecksumCommandBuilder.getPowerChecksumCommand(on);
        }
        return LedCommandBuilder.getPowerCommand(on, false);
    }

    @Test
    public void powerCommandChangesTheNextState() throws Exception {
        startSessions(F1_REPLY, F2_REPLY);
        for (String ip : new String[]{F1, F2}) {
            LedDeviceInfo info = this.manager.findDevice(ip);
            boolean on = info.getState().isConnected();
            try {
                assertEquals(ip, !on, sendThenAskAgain(ip, powerFrame(info, !on)).isConnected());
            } finally {
                sendThenAskAgain(ip, powerFrame(info, on));
            }
        }
    }

    /** The colour frame LEDRGBFluxFragment.sendColorCommand sends to these two device types. */
    private static byte[] colourFrame(LedDeviceInfo info, int colour) {
        if (info.getType() == 1) {
            return LegacyCommandBuilder.getRgbwCommand(Color.red(colour), Color.green(colour), Color.blue(colour));
        }
        return LedCommandBuilder.getRgbCommand(Color.red(colour), Color.green(colour), Color.blue(colour), 0, false);
    }

    private static int colourOf(DeviceStateInfoBase s) {
        if (s instanceof RGBDeviceStateInfo2013) {
            return ((RGBDeviceStateInfo2013) s).getValueB();
        }
        DeviceStateInfoBase2014 t = (DeviceStateInfoBase2014) s;
        return Color.rgb(t.red & 0xFF, t.green & 0xFF, t.blue & 0xFF);
    }

    @Test
    public void colourCommandChangesTheNextState() throws Exception {
        startSessions(F1_REPLY, F2_REPLY);
        int colour = Color.rgb(0x12, 0x9A, 0xC3);
        for (String ip : new String[]{F1, F2}) {
            LedDeviceInfo info = this.manager.findDevice(ip);
            int before = colourOf(info.getState());
            try {
                assertEquals(ip, colour, colourOf(sendThenAskAgain(ip, colourFrame(info, colour))));
            } finally {
                sendThenAskAgain(ip, colourFrame(info, before));
            }
        }
    }

    // ---- timers: written through the session as SaveTimersTask does, read as LoadTimerTask does

    private static ArrayList<TimerDetailItem> twoTimers() {
        ArrayList<TimerDetailItem> list = new ArrayList<>();
        TimerDetailItem weekly = new TimerDetailItem();
        weekly.enabled = true;
        weekly.hour = 6;
        weekly.minute = 15;
        weekly.weekdays = 0x2A;   // Monday, Wednesday, Friday
        weekly.mode = 0x61;
        weekly.red = 0x10;
        weekly.green = 0x20;
        weekly.blue = 0x30;
        weekly.warmWhite = 0x40;
        weekly.powerOn = true;
        list.add(weekly);
        TimerDetailItem once = new TimerDetailItem();
        once.year = 30;
        once.month = 12;
        once.day = 31;
        once.hour = 23;
        once.minute = 59;
        once.second = 58;
        list.add(once);
        return list;
    }

    private void saveTimers(String ip, byte[] frame) throws InterruptedException {
        this.manager.sendToMany(new String[]{ip}, frame);
        Thread.sleep(1000);   // SaveTimersTask's wait before the list is read back
    }

    private void timersComeBackEqual(String reply, Function<ArrayList<TimerDetailItem>, byte[]> build,
                                     Function<String, Result<TimerSchedule>> read) throws Exception {
        startSessions(reply);
        String ip = DeviceInfo.parse(reply).getIpAddress();
        Result<TimerSchedule> before = read.apply(ip);
        assertEquals(before.getMessage(), 0, before.getCode());
        ArrayList<TimerDetailItem> written = twoTimers();
        try {
            saveTimers(ip, build.apply(written));
            Result<TimerSchedule> after = read.apply(ip);
            assertEquals(after.getMessage(), 0, after.getCode());
            assertEquals(written.size(), after.getData().timers.size());
            for (int i = 0; i < written.size(); i++) {
                ProtocolTest.assertSameTimer(written.get(i), after.getData().timers.get(i), false);
            }
        } finally {
            saveTimers(ip, build.apply(before.getData().timers));
        }
    }

    @Test
    public void markedTimersWrittenThenReadBackComeBackEqual() throws Exception {
        timersComeBackEqual(F3_REPLY, LedCommandBuilder::buildTimerCommand, StatusQueries::queryTimers);
    }

    @Test
    public void checksummedTimersWrittenThenReadBackComeBackEqual() throws Exception {
        timersComeBackEqual(F1_REPLY, ChecksumCommandBuilder::getTimerListChecksum, LegacyStatusQueries::queryTimers);
    }

    @Test
    public void legacyTimersWrittenThenReadBackComeBackEqual() throws Exception {
        timersComeBackEqual(F2_REPLY, LegacyCommandBuilder::getTimerListCommand, LegacyStateQueries2013::queryTimers);
    }
}
