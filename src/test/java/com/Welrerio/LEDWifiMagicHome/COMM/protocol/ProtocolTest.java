/*
 * Checks the controller protocol byte by byte for three families of LED controllers, then runs the
 * query classes over the network against the controllers at F1, F2 and F3. Expected frames are
 * written out with bytes(), assembled with concat() and table(), and wrapped with withSum() where
 * a family appends a low-byte sum; each builder's output must match exactly. Parser tests feed
 * hand-made replies and check every field, and a wrong checksum or a short reply must give null.
 * The network tests carry 30 s JUnit timeouts, and the power test leaves the power as it found it.
 * assertSameTimer is public so the session tests can reuse it.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The controller protocol of the three families: family 1 (ChecksumCommandBuilder, StateParser2014,
 * LegacyStatusQueries), family 2 (LegacyCommandBuilder, StateParser2013, LegacyStateQueries2013) and
 * family 3 (LedCommandBuilder, DeviceStateDecoder, StatusQueries). Frames the builders make and
 * replies the parsers read are written out byte by byte here; the query classes are run against the
 * controller stand-in (stubs/controller_standin.py, default devices of stubs/start-controllers.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /** Stand-in controllers: family 3 (type 0x44), family 1 (type 0x33), family 2 (type 0x01, RGB). */
    private static final String F3 = "10.77.0.2";
    private static final String F1 = "10.77.0.3";
    private static final String F2 = "10.77.0.4";

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            // The cast keeps only the low 8 bits, so bytes can be written as unsigned values such
            // as 0xF0 and 0x9A; a value above 255 would wrap without warning.
            b[i] = (byte) v[i];
        }
        return b;
    }

    /** The checksum rule of families 1 and 3: the low byte of the sum of all earlier bytes. */
    private static byte[] withSum(byte[] b) {
        // The frame is copied one byte longer and the last byte gets the sum. Masking with 0xFF
        // adds each byte as 0..255 rather than as a negative signed value, and the final cast
        // keeps only the low byte. Example: 71 23 sums to 0x94, giving 71 23 94 as in
        // checksummedPowerFrames.
        byte[] out = Arrays.copyOf(b, b.length + 1);
        int sum = 0;
        for (byte x : b) {
            sum += x & 0xFF;
        }
        out[b.length] = (byte) sum;
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        // Two passes: the first totals the lengths so the result is allocated once, and the second
        // copies each part at the running offset i. The order of the arguments is the byte order
        // of the result.
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }

    // ---- timers: one enabled slot, then five empty ones (0F and zeros)

    /** Enabled, 2024-03-15 07:30:00, Monday to Friday, static colour 11 22 33, warm 44, cold 55, turns on. */
    private static TimerDetailItem timer() {
        // Every field gets a distinct non-zero value, so a parser that reads the wrong offset
        // fails in assertSameTimer. The values appear in SLOT in the same order, year through warm
        // white, and cold white appears only in SLOT_EXTENDED.
        TimerDetailItem t = new TimerDetailItem();
        t.enabled = true;
        t.year = 24;
        t.month = 3;
        t.day = 15;
        t.hour = 7;
        t.minute = 30;
        t.second = 0;
        t.weekdays = 0x3E;
        t.mode = 0x61;
        t.red = 0x11;
        t.green = 0x22;
        t.blue = 0x33;
        t.warmWhite = 0x44;
        t.coldWhite = 0x55;
        t.powerOn = true;
        return t;
    }

    /**
     * SLOT is the 14-byte layout of timer(): an opening byte, then year, month, day, hour, minute,
     * second, weekdays, mode, red, green, blue and warm white, then a closing byte, with 0xF0 at
     * both ends. SLOT_EXTENDED inserts cold white 0x55 after warm white, which makes 15 bytes.
     */
    private static final byte[] SLOT = bytes(0xF0, 24, 3, 15, 7, 30, 0, 0x3E, 0x61, 0x11, 0x22, 0x33, 0x44, 0xF0);
    private static final byte[] SLOT_EXTENDED = bytes(0xF0, 24, 3, 15, 7, 30, 0, 0x3E, 0x61, 0x11, 0x22, 0x33, 0x44, 0x55, 0xF0);

    /** head, the slot, five empty slots of the same size, then the tail bytes. */
    private static byte[] table(int head, byte[] slot, byte[] tail) {
        // An empty slot is all zeros except a leading 0x0F and has the same length as the given
        // slot, so the table keeps six equal slots. With SLOT the result is 1 + 6 x 14 = 85 bytes
        // plus the tail.
        byte[] empty = new byte[slot.length];
        empty[0] = 0x0F;
        return concat(bytes(head), slot, empty, empty, empty, empty, empty, tail);
    }

    private static ArrayList<TimerDetailItem> timers() {
        ArrayList<TimerDetailItem> list = new ArrayList<>();
        // A one-element list; the builders must pad the other five slots themselves, as table()
        // shows.
        list.add(timer());
        return list;
    }

    public static void assertSameTimer(TimerDetailItem e, TimerDetailItem a, boolean extended) {
        assertEquals(e.enabled, a.enabled);
        assertEquals(e.year, a.year);
        assertEquals(e.month, a.month);
        assertEquals(e.day, a.day);
        assertEquals(e.hour, a.hour);
        assertEquals(e.minute, a.minute);
        assertEquals(e.second, a.second);
        assertEquals(e.weekdays, a.weekdays);
        assertEquals(e.mode, a.mode);
        assertEquals(e.red, a.red);
        assertEquals(e.green, a.green);
        assertEquals(e.blue, a.blue);
        assertEquals(e.warmWhite, a.warmWhite);
        // Cold white is compared only for the extended layout, because SLOT has no byte for it and
        // a base-layout round trip cannot carry it.
        if (extended) {
            assertEquals(e.coldWhite, a.coldWhite);
        }
        assertEquals(e.powerOn, a.powerOn);
    }

    private static void assertTime(Calendar c, int year, int month, int day, int hour, int minute, int second) {
        assertEquals(year, c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so March reads as 2, and one is added before comparing.
        assertEquals(month, c.get(Calendar.MONTH) + 1);
        assertEquals(day, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, c.get(Calendar.MINUTE));
        assertEquals(second, c.get(Calendar.SECOND));
    }

    // ---- custom mode: red and green with their own speeds, 14 unused slots, speed 16, jump

    private static int[] customColours() {
        int[] c = new int[16];
        // Only the first two of the sixteen slots are set and the other fourteen stay 0; the
        // expected frames below show how each builder writes those unused slots.
        c[0] = Color.rgb(0xFF, 0, 0);
        c[1] = Color.rgb(0, 0xFF, 0);
        return c;
    }

    private static int[] customSpeeds() {
        int[] s = new int[16];
        // These per-slot speeds go with customColours(). Only the family 1 and 3 builders take
        // speeds; the legacy builder in legacyCustomModeFrame has no speed argument.
        s[0] = 7;
        s[1] = 9;
        return s;
    }

    /** 51, 16 x (R G B speed) with unused slots 01 02 03 00, then 1F - speed, the jump code 3B, FF. */
    private static byte[] checksummedCustomBody() {
        // parts[0] holds the head 0x51 and both used slots, parts[1..14] the unused ones and
        // parts[15] the tail, so concat sees no null entry. Speed 16 gives 0x1F - 16 = 0x0F. The
        // body is 9 + 14 x 4 + 3 = 68 bytes; the caller adds the marker and the sum.
        byte[][] parts = new byte[16][];
        parts[0] = bytes(0x51, 0xFF, 0, 0, 7, 0, 0xFF, 0, 9);
        for (int i = 1; i <= 14; i++) {
            parts[i] = bytes(1, 2, 3, 0);
        }
        parts[15] = bytes(0x1F - 16, 0x3B, 0xFF);
        return concat(parts);
    }

    // ======== family 1: ChecksumCommandBuilder

    @Test
    public void checksummedPowerFrames() {
        // Sums traced: 0x71 + 0x23 = 0x94 and 0x71 + 0x24 = 0x95.
        assertArrayEquals(bytes(0x71, 0x23, 0x94), ChecksumCommandBuilder.getPowerChecksumCommand(true));
        assertArrayEquals(bytes(0x71, 0x24, 0x95), ChecksumCommandBuilder.getPowerChecksumCommand(false));
    }

    @Test
    public void checksummedColourFrame() {
        // The layout is 31 R G B W and then two zero bytes. The sum 0x31 + 0x12 + 0x34 + 0x56 +
        // 0x78 = 0x145 has the low byte 0x45, which ends the frame.
        assertArrayEquals(bytes(0x31, 0x12, 0x34, 0x56, 0x78, 0, 0, 0x45),
                ChecksumCommandBuilder.getColorCommand(0x12, 0x34, 0x56, 0x78));
    }

    @Test
    public void checksummedBuiltInModeFrame() {
        // Sum 0x61 + 0x26 + 0x05 = 0x8C; both arguments are copied unchanged.
        assertArrayEquals(bytes(0x61, 0x26, 0x05, 0x8C), ChecksumCommandBuilder.getBuiltInModeCommand(0x26, (byte) 5));
    }

    @Test
    public void checksummedCustomModeFrame() {
        // TYPE_TIMER is passed as the mode type. The expected frame is the shared body plus its
        // sum, 69 bytes in all.
        byte[] f = ChecksumCommandBuilder.getPixelColorWithSpeed(customColours(), customSpeeds(), 16, ModeManager.TYPE_TIMER);
        assertArrayEquals(withSum(checksummedCustomBody()), f);
    }

    @Test
    public void checksummedTimerListFrame() {
        // Head 0x21, six slots, a single 0x00 tail and then the sum: 1 + 84 + 1 + 1 = 87 bytes.
        assertArrayEquals(withSum(table(0x21, SLOT, bytes(0x00))), ChecksumCommandBuilder.getTimerListChecksum(timers()));
    }

    /**
     * Sum traced: 0x10 + 0x14 + 24 + 3 + 15 + 13 + 45 + 30 + 5 + 0 = 171 = 0xAB. The year goes out
     * as its last two digits.
     */
    @Test
    public void checksummedClockFrame() {
        // 2024-03-15 13:45:30, Friday (5), as the session pushes it to a one-channel device.
        assertArrayEquals(bytes(0x10, 0x14, 24, 3, 15, 13, 45, 30, 5, 0x00, 0xAB),
                ChecksumCommandBuilder.getCustomCommand(24, 3, 15, 13, 45, 30, 5));
    }

    @Test
    public void checksummedQueryFrames() {
        // Each query is three fixed bytes plus their sum; for example, 0x81 + 0x8A + 0x8B = 0x196,
        // whose low byte is 0x96.
        assertArrayEquals(bytes(0x81, 0x8A, 0x8B, 0x96), ChecksumCommandBuilder.getRequestState());
        assertArrayEquals(bytes(0x11, 0x1A, 0x1B, 0x46), ChecksumCommandBuilder.getStatusRequest());
        assertArrayEquals(bytes(0x22, 0x2A, 0x2B, 0x77), ChecksumCommandBuilder.getAltStatusRequest());
    }

    // ======== family 2: LegacyCommandBuilder

    @Test
    public void legacyPowerFrames() {
        // Family 2 frames have a fixed head and tail and no checksum. On and off differ only in
        // the middle byte, 0x23 against 0x24, the same pair that family 1 uses.
        assertArrayEquals(bytes(0xCC, 0x23, 0x33), LegacyCommandBuilder.getPowerCommand(true));
        assertArrayEquals(bytes(0xCC, 0x24, 0x33), LegacyCommandBuilder.getPowerCommand(false));
    }

    @Test
    public void legacyColourFrames() {
        // There are two colour layouts. getSettingCommand puts 0x00 and 0xF0 before the 0xAA tail,
        // while getRgbwCommand sends only R G B between head and tail; the session test sends the
        // shorter one to type 0x01.
        assertArrayEquals(bytes(0x56, 0x12, 0x34, 0x56, 0x00, 0xF0, 0xAA), LegacyCommandBuilder.getSettingCommand(0x12, 0x34, 0x56));
        assertArrayEquals(bytes(0x56, 0x12, 0x34, 0x56, 0xAA), LegacyCommandBuilder.getRgbwCommand(0x12, 0x34, 0x56));
    }

    @Test
    public void legacyWhiteFrames() {
        // getValueCommand zeroes R G B, puts the level in the fourth data byte, and puts 0x0F
        // where the colour frame has 0xF0. getColorTempCommand carries just its two values.
        assertArrayEquals(bytes(0x56, 0, 0, 0, 0x80, 0x0F, 0xAA), LegacyCommandBuilder.getValueCommand(0x80));
        assertArrayEquals(bytes(0x56, 0x80, 0x20, 0xAA), LegacyCommandBuilder.getColorTempCommand(0x80, 0x20));
    }

    @Test
    public void legacyBuiltInModeFrame() {
        // There is no sum here: 0xBB + 0x26 + 0x05 is 0xE6, yet the frame ends in the fixed 0x44.
        assertArrayEquals(bytes(0xBB, 0x26, 0x05, 0x44), LegacyCommandBuilder.getModeCommand(0x26, (byte) 5));
    }

    @Test
    public void legacyCustomModeFrame() {
        // Each slot has three bytes and no speed, and unused slots are 01 02 03. parts[15] holds
        // 0x20 - 16 = 0x10, then 0x3B, 0xFF and the fixed tail 0x66. The frame totals 7 + 42 + 4 =
        // 53 bytes with no checksum, and the speed base is 0x20 where family 1 uses 0x1F.
        byte[][] parts = new byte[16][];
        parts[0] = bytes(0x99, 0xFF, 0, 0, 0, 0xFF, 0);
        for (int i = 1; i <= 14; i++) {
            parts[i] = bytes(1, 2, 3);
        }
        parts[15] = bytes(0x20 - 16, 0x3B, 0xFF, 0x66);
        assertArrayEquals(concat(parts), LegacyCommandBuilder.getPixelColorCommand(customColours(), 16, ModeManager.TYPE_TIMER));
    }

    @Test
    public void legacyTimerListFrame() {
        // The head is 0x23 rather than 0x21, and a two-byte tail 0x00 0x32 stands where a checksum
        // would be: 1 + 84 + 2 = 87 bytes.
        assertArrayEquals(table(0x23, SLOT, bytes(0x00, 0x32)), LegacyCommandBuilder.getTimerListCommand(timers()));
    }

    @Test
    public void legacyQueryFrames() {
        assertArrayEquals(bytes(0xEF, 0x01, 0x77), LegacyCommandBuilder.getStateQuery());
        // The last byte is fixed, not a sum: 0x12 + 0x1A + 0x1B would be 0x47.
        assertArrayEquals(bytes(0x12, 0x1A, 0x1B, 0x21), LegacyCommandBuilder.getStatusQuery());
    }

    // ======== family 3: LedCommandBuilder (family 1 plus a marker, 0F local / F0 cloud, before the checksum)

    @Test
    public void markedPowerFrames() {
        // The marker comes before the sum: 0x71 + 0x23 + 0x0F = 0xA3, and 0x71 + 0x24 + 0xF0 =
        // 0x185, whose low byte is 0x85.
        assertArrayEquals(bytes(0x71, 0x23, 0x0F, 0xA3), LedCommandBuilder.getPowerCommand(true, false));
        assertArrayEquals(bytes(0x71, 0x24, 0xF0, 0x85), LedCommandBuilder.getPowerCommand(false, true));
    }

    @Test
    public void markedColourAndWhiteFrames() {
        // 31 R G B WW CW mask marker cs; mask F0 = colour, 0F = white.
        assertArrayEquals(bytes(0x31, 0x12, 0x34, 0x56, 0, 0, 0xF0, 0x0F, 0xCC), LedCommandBuilder.getRgbCommand(0x12, 0x34, 0x56, 0, false));
        // In the white frame R G B are zero, warm is 0x80 and cold is 0x20. The sum also covers
        // the mask and the marker.
        assertArrayEquals(bytes(0x31, 0, 0, 0, 0x80, 0x20, 0x0F, 0x0F, 0xEF), LedCommandBuilder.getCctCommand(0x80, 0x20, false));
    }

    @Test
    public void markedBuiltInModeFrame() {
        // This is the family 1 frame with the 0x0F marker before the sum: 0x8C + 0x0F = 0x9B.
        assertArrayEquals(bytes(0x61, 0x26, 0x05, 0x0F, 0x9B), LedCommandBuilder.getBuiltInModeCommand(0x26, (byte) 5, false));
    }

    @Test
    public void markedCustomModeFrame() {
        byte[] f = LedCommandBuilder.buildCustomModeCommand(customColours(), customSpeeds(), 16, ModeManager.TYPE_TIMER, false);
        // The marker is appended to the shared body, and the sum then covers both the body and the
        // marker.
        assertArrayEquals(withSum(concat(checksummedCustomBody(), bytes(0x0F))), f);
    }

    @Test
    public void markedTimerListFrames() {
        // The tail gains the marker, 0x00 0x0F, before the sum: 1 + 84 + 2 + 1 = 88 bytes for the
        // base layout and 1 + 90 + 2 + 1 = 94 for the extended one.
        assertArrayEquals(withSum(table(0x21, SLOT, bytes(0x00, 0x0F))), LedCommandBuilder.buildTimerCommand(timers()));
        // The extended layout (types 0x15, 0x35, 0x25 and 0x83) carries cold white after warm white.
        assertArrayEquals(withSum(table(0x21, SLOT_EXTENDED, bytes(0x00, 0x0F))), LedCommandBuilder.buildSpecialTimerCommand(timers()));
    }

    @Test
    public void markedQueryFrames() {
        // The state query has no marker and equals family 1's. The clock and timer queries add
        // 0x0F, so their sums rise by 0x0F, from 0x46 to 0x55 and from 0x77 to 0x86.
        assertArrayEquals(bytes(0x81, 0x8A, 0x8B, 0x96), LedCommandBuilder.buildStateQuery());
        assertArrayEquals(bytes(0x11, 0x1A, 0x1B, 0x0F, 0x55), LedCommandBuilder.buildQueryDeviceTime(false));
        assertArrayEquals(bytes(0x22, 0x2A, 0x2B, 0x0F, 0x86), LedCommandBuilder.buildQueryTimers(false));
    }

    // ======== replies of families 1 and 3: StateParser2014, DeviceStateDecoder

    @Test
    public void stateReplyFieldsAreRead() {
        // The reply has 14 bytes, and the last one is the low byte of the sum of the other 13
        // (1035, so 0x0B). Byte 2 is 0x23, the power-on value of the frames above, so isConnected
        // holds.
        DeviceStateInfoBase2014 s = StateParser2014.parseBaseState(
                bytes(0x81, 0x33, 0x23, 0x61, 0x21, 0x10, 0x12, 0x34, 0x56, 0x78, 0x04, 0x9A, 0xF0, 0x0B));
        assertEquals(0x33, s.getStatusCode());
        assertTrue(s.isConnected());
        assertEquals(0x61, s.mode.byteValue());
        assertEquals(0x21, s.byteB.byteValue());
        assertEquals(0x10, s.byteC.byteValue());
        assertEquals(0x12, s.red.byteValue());
        assertEquals(0x34, s.green.byteValue());
        assertEquals(0x56, s.blue.byteValue());
        assertEquals(0x78, s.warmWhite.byteValue());
        assertEquals(4, s.getStatusValue());
        // 0x9A and 0xF0 are above 0x7F, so byteValue returns them as negative numbers and the
        // expected values are cast to byte; the smaller fields equal their int literals directly.
        assertEquals((byte) 0x9A, s.coolWhite.byteValue());
        assertEquals((byte) 0xF0, s.colorMode.byteValue());
    }

    @Test
    public void stateReplyWithWrongChecksumIsRefused() {
        // This reply is the same as the accepted one except for the last byte, 0x0C instead of the
        // computed 0x0B, so only the checksum can cause the null.
        assertNull(StateParser2014.parseBaseState(
                bytes(0x81, 0x33, 0x23, 0x61, 0x21, 0x10, 0x12, 0x34, 0x56, 0x78, 0x04, 0x9A, 0xF0, 0x0C)));
    }

    @Test
    public void shortStateReplyIsRefusedByTheDecoder() {
        // These are the 13 bytes of the accepted reply without its checksum byte, one short of 14.
        assertNull(DeviceStateDecoder.decode(bytes(0x81, 0x33, 0x23, 0x61, 0x21, 0x10, 0x12, 0x34, 0x56, 0x78, 0x04, 0x9A, 0xF0)));
    }

    @Test
    public void checksummedClockReplyIsRead() {
        // The reply has head 0x11 0x1A and the sum 0x11 + 0x1A + 135 = 178 = 0xB2. The two-digit
        // year 24 comes back as 2024.
        assertTime(StateParser2014.parseClockTime(bytes(0x11, 0x1A, 24, 3, 15, 13, 45, 30, 5, 0x00, 0xB2)), 2024, 3, 15, 13, 45, 30);
    }

    @Test
    public void markedClockReplyIsRead() {
        // The fields are the same, with the 0x0F marker before the sum: 0xB2 + 0x0F = 0xC1, making
        // a 12-byte reply.
        assertTime(DeviceStateDecoder.parseClock(bytes(0x11, 0x1A, 24, 3, 15, 13, 45, 30, 5, 0x00, 0x0F, 0xC1)), 2024, 3, 15, 13, 45, 30);
    }

    @Test
    public void markedTimerReplyIsRead() {
        // A reply table has head 0x22 where the write frame has 0x21. All six slots come back, and
        // the empty ones are disabled and not valid.
        ArrayList<TimerDetailItem> t = DeviceStateDecoder.parseTimers(withSum(table(0x22, SLOT, bytes(0x00, 0x0F))));
        assertEquals(6, t.size());
        assertSameTimer(timer(), t.get(0), false);
        assertFalse(t.get(1).enabled);
        assertFalse(t.get(1).isValid());
    }

    @Test
    public void extendedTimerReplyIsRead() {
        ArrayList<TimerDetailItem> t = DeviceStateDecoder.parseSpecialTimers(withSum(table(0x22, SLOT_EXTENDED, bytes(0x00, 0x0F))));
        assertSameTimer(timer(), t.get(0), true);
    }

    // ======== replies of family 2: StateParser2013

    @Test
    public void legacyRgbReplyInStaticModeGivesItsColour() {
        // Byte 1 is the type 0x01 and becomes the status code. Mode byte 0x41 gives getModeType 0,
        // so bytes 6 to 8 give the colour, and byte 9 gives status value 5.
        RGBDeviceStateInfo2013 s = StateParser2013.parseRgbState(bytes(0x66, 0x01, 0x23, 0x41, 0x21, 0x1F, 0x12, 0x34, 0x56, 0x05, 0x99));
        assertTrue(s.isConnected());
        assertEquals(0, s.getModeType());
        assertEquals(Color.rgb(0x12, 0x34, 0x56), s.getValueB());
        assertEquals(5, s.getStatusValue());
        assertEquals(1, s.getStatusCode());
    }

    @Test
    public void legacyRgbReplyInBuiltInModeReportsWhite() {
        // Mode 0x25 is a built-in mode; version bytes 81..87 read as 0.
        RGBDeviceStateInfo2013 s = StateParser2013.parseRgbState(bytes(0x66, 0x01, 0x24, 0x25, 0x21, 0x1F, 0x12, 0x34, 0x56, 83, 0x99));
        // Byte 2 is 0x24, the legacy power-off value, so isConnected is false.
        assertFalse(s.isConnected());
        assertEquals(Color.WHITE, s.getValueB());
        assertEquals(0, s.getStatusValue());
    }

    @Test
    public void legacyRgbwReplyGivesColourWhiteAndVersion() {
        // An RGBW reply is one byte longer, 12 bytes: warm white 0x78 sits at byte 9 and the
        // version moves to byte 10.
        RGBWBulbDeviceStateInfo2013 s = StateParser2013.parseRgbwState(bytes(0x66, 0x14, 0x23, 0x61, 0x21, 0x1F, 0x12, 0x34, 0x56, 0x78, 0x05, 0x99));
        assertEquals(Color.rgb(0x12, 0x34, 0x56), s.getValueB());
        assertEquals(0x78, s.getValueD());
        assertEquals(5, s.getStatusValue());
        assertEquals(0x14, s.getStatusCode());
    }

    @Test
    public void legacyColourTemperatureReplyGivesModeWarmAndCool() {
        ColorTempDeviceStateInfo2013 s = StateParser2013.parseColorTempState(bytes(0x66, 0x03, 0x23, 0x4A, 0x21, 0x1F, 0x80, 0x20, 0x00, 0x02, 0x99));
        // Channel B comes from byte 5: 32 - 0x1F = 1. Channels C and D read bytes 6 and 7.
        assertEquals(1, s.getChannelA());
        assertEquals(32 - 0x1F, s.getChannelB());
        assertEquals(0x80, s.getChannelC());
        assertEquals(0x20, s.getChannelD());
    }

    @Test
    public void legacyBrightnessReplyGivesModeSpeedAndLevel() {
        // Byte 5 is 0x10, which gives 32 - 16 = 16, and byte 6 is 0xC8, which reads unsigned as
        // 200.
        BrightnessDeviceStateInfo2013 s = StateParser2013.parseBrightnessState(bytes(0x66, 0x02, 0x23, 0x3C, 0x21, 0x10, 0xC8, 0x00, 0x00, 0x01, 0x99));
        assertEquals(ModeManager.TYPE_SCENE, s.getValueA());
        assertEquals(32 - 0x10, s.getValueB());
        assertEquals(200, s.getValueC());
    }

    @Test
    public void legacyClockReplyIsRead() {
        assertTime(StateParser2013.parseTime(bytes(0x13, 0x1A, 24, 3, 15, 13, 45, 30, 5, 0x00, 0x31)), 2024, 3, 15, 13, 45, 30);
    }

    // ======== the session's state query (DeviceStateQuery)

    private static DeviceStateQuery query(String module) {
        LedDeviceInfo info = new LedDeviceInfo();
        // Only the module string is set, and the other two model values stay zero, so the requests
        // below differ by module alone.
        info.setModelInfo(0, 0, module);
        return new DeviceStateQuery(F2, info);
    }

    @Test
    public void sessionAsksEachModuleInItsFamily() {
        // Family 2 asks with its three-byte query and expects 11 bytes; the other two modules
        // share the 0x81 query and a 14-byte reply.
        DeviceStateQuery legacy = query("HF-LPB100-ZJ001");
        assertArrayEquals(bytes(0xEF, 0x01, 0x77), legacy.buildRequest());
        assertEquals(11, legacy.getExpectedLength());
        DeviceStateQuery checksummed = query("HF-LPB100-ZJ002");
        assertArrayEquals(bytes(0x81, 0x8A, 0x8B, 0x96), checksummed.buildRequest());
        assertEquals(14, checksummed.getExpectedLength());
        DeviceStateQuery marked = query("HF-LPB100-ZJ200");
        assertArrayEquals(bytes(0x81, 0x8A, 0x8B, 0x96), marked.buildRequest());
        assertEquals(14, marked.getExpectedLength());
    }

    @Test
    public void sessionReadsALegacyReplyByItsDeviceType() {
        // Byte 1 of a legacy reply picks the class: 0x14, 0x13, 0x02 and 0x01 each give a
        // different one. The 0x01 case compares the exact class, so a subclass result would fail
        // there where instanceof would pass.
        DeviceStateQuery legacy = query("HF-LPB100-ZJ001");
        assertTrue(legacy.parseResponse(bytes(0x66, 0x14, 0x23, 0x61, 0x21, 0x1F, 1, 2, 3, 4, 5, 0x99)) instanceof RGBWBulbDeviceStateInfo2013);
        assertTrue(legacy.parseResponse(bytes(0x66, 0x13, 0x23, 0x3A, 0x21, 0x1F, 1, 2, 0, 3, 0x99)) instanceof ColorTempDeviceStateInfo2013);
        assertTrue(legacy.parseResponse(bytes(0x66, 0x02, 0x23, 0x3A, 0x21, 0x1F, 1, 0, 0, 3, 0x99)) instanceof BrightnessDeviceStateInfo2013);
        assertEquals(RGBDeviceStateInfo2013.class, legacy.parseResponse(bytes(0x66, 0x01, 0x23, 0x41, 0x21, 0x1F, 1, 2, 3, 4, 0x99)).getClass());
        assertTrue(query("HF-LPB100-ZJ002").parseResponse(
                bytes(0x81, 0x33, 0x23, 0x61, 0x21, 0x10, 0x12, 0x34, 0x56, 0x78, 0x04, 0x9A, 0xF0, 0x0B)) instanceof DeviceStateInfoBase2014);
    }

    // ======== query classes against the stand-in

    private static boolean power(String ip) {
        Result<DeviceStateInfoBase2014> r = LegacyStatusQueries.queryDeviceState(ip);
        // A non-zero result code stops the test with the result's message before the data is used.
        assertEquals(r.getMessage(), 0, r.getCode());
        return r.getData().isConnected();
    }

    @Test(timeout = 30000)
    public void stateQueriesOfEachFamilyReadTheController() {
        // Each family's status code is the type byte of its controller: 0x33, 0x44 and 0x01.
        Result<DeviceStateInfoBase2014> f1 = LegacyStatusQueries.queryDeviceState(F1);
        assertEquals(f1.getMessage(), 0, f1.getCode());
        assertEquals(0x33, f1.getData().getStatusCode());
        Result<DeviceStateInfoBase2014> f3 = StatusQueries.queryDeviceStateLegacy(F3);
        assertEquals(f3.getMessage(), 0, f3.getCode());
        assertEquals(0x44, f3.getData().getStatusCode());
        Result<RGBDeviceStateInfo2013> f2 = LegacyStateQueries2013.queryRgbState(F2);
        assertEquals(f2.getMessage(), 0, f2.getCode());
        assertEquals(0x01, f2.getData().getStatusCode());
    }

    @Test(timeout = 30000)
    public void checksummedTogglePowerFlipsThePower() throws Exception {
        // The power is toggled twice through different query classes, so a passing run leaves the
        // controller as it started.
        boolean before = power(F1);
        // The state it reads first is the 0x81 reply; a test for any other head never toggles.
        Result<Boolean> r = LegacyStatusQueries.togglePower(F1);
        assertEquals(r.getMessage(), Boolean.TRUE, r.getData());
        assertNotEquals(before, power(F1));
        r = StatusQueries.togglePower(F1);
        assertEquals(r.getMessage(), Boolean.TRUE, r.getData());
        // This one sends without waiting for a reply and closes; give the controller a moment.
        Thread.sleep(200);
        assertEquals(before, power(F1));
    }

    @Test(timeout = 30000)
    public void clockQueriesOfEachFamilyReadTheControllerClockWithoutWaitingOutTheTimeout() {
        ArrayList<Result<Calendar>> results = new ArrayList<>();
        // The first request is timed on its own, so a family 1 reply that waits out the 3 s
        // timeout fails at 2 s. The total must stay below 4 s, which catches such a wait in any
        // one of the three requests.
        long start = System.currentTimeMillis();
        results.add(LegacyStatusQueries.queryClock(F1));    // 11-byte reply
        long f1 = System.currentTimeMillis() - start;
        results.add(StatusQueries.queryClock(F3));          // 12-byte reply
        results.add(LegacyStateQueries2013.queryClock(F2)); // 11-byte 13 .. 31 reply
        long total = System.currentTimeMillis() - start;
        for (Result<Calendar> r : results) {
            assertEquals(r.getMessage(), 0, r.getCode());
            // The controllers keep the phone's clock, which every session pushes.
            long diff = Math.abs(r.getData().getTimeInMillis() - System.currentTimeMillis());
            assertTrue("clock off by " + diff + " ms", diff < 5000);
        }
        // Each request has a 3 s timeout; a reply shorter than the expected length waits it out.
        assertTrue("family 1 clock took " + f1 + " ms", f1 < 2000);
        assertTrue("clocks took " + total + " ms", total < 4000);
    }
}
