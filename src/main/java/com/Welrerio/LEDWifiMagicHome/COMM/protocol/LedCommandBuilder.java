package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds command frames for the newest protocol. A frame is the checksummed frame of
 * ChecksumCommandBuilder with one marker byte put in before the checksum: 0x0F when the flag is
 * false or absent (local), 0xF0 when it is true. The checksum is the same sum of all earlier bytes.
 * Frames:
 * state query 81 8A 8B 96 (no marker), reply 14 bytes;
 * clock query 11 1A 1B m cs, reply 12 bytes; timer query 22 2A 2B m cs, reply 88 or 94 bytes;
 * power 71 23|24 m cs; built-in mode 61 id speed m cs; custom mode 51, 16 x (R G B speed),
 * 1F-speed, 3A|3B|3C, FF, m, cs = 70 bytes;
 * colour 31 R G B WW CW mask m cs, where mask is 0xF0 when RGB is set, 0x0F when white is set,
 * 0xFF for both; the same with head 41 is the colour frame for streaming (music, camera);
 * timers 21, six slots of 14 bytes (15 in the extended layout, coldWhite after warmWhite), 00, m,
 * cs = 88 (94) bytes; empty slots are 0F and zeros.
 * Many names below are the same frame; callers of each screen use their own name for it.
 */
public final class LedCommandBuilder {

    private static final byte LOCAL = (byte) 0x0F;
    private static final byte REMOTE = (byte) 0xF0;

    /** Sum of the first length bytes, as ChecksumCommandBuilder computes it. */
    public static byte computeChecksum(byte[] data, int length) {
        return ChecksumCommandBuilder.computeChecksum(data, length);
    }

    /** Replaces the checksum of a checksummed frame by the marker and a new checksum. */
    private static byte[] withMarker(byte[] checksummed, boolean remote) {
        byte[] data = Arrays.copyOf(checksummed, checksummed.length + 1);
        data[data.length - 2] = remote ? REMOTE : LOCAL;
        data[data.length - 1] = computeChecksum(data, data.length - 1);
        return data;
    }

    private static byte[] colorFrame(int head, int r, int g, int b, int warm, int cool, boolean remote) {
        boolean rgb = (r | g | b) != 0;
        boolean white = (warm | cool) != 0;
        int mask = (rgb || !white ? 0xF0 : 0) | (white ? 0x0F : 0);
        byte[] data = new byte[9];
        data[0] = (byte) head;
        data[1] = (byte) r;
        data[2] = (byte) g;
        data[3] = (byte) b;
        data[4] = (byte) warm;
        data[5] = (byte) cool;
        data[6] = (byte) mask;
        data[7] = remote ? REMOTE : LOCAL;
        data[8] = computeChecksum(data, data.length - 1);
        return data;
    }

    private static byte[] timerFrame(ArrayList<TimerDetailItem> timers, boolean extended) {
        int slot = extended ? 15 : 14;
        byte[] data = new byte[1 + 6 * slot + 3];
        data[0] = (byte) 0x21;
        int idx = 1;
        for (int n = 0; n < 6; n++) {
            if (n >= timers.size()) {
                data[idx] = (byte) 0x0F;
                idx += slot;
                continue;
            }
            TimerDetailItem timer = timers.get(n);
            data[idx] = timer.enabled ? (byte) 0xF0 : (byte) 0x0F;
            data[idx + 1] = (byte) timer.year;
            data[idx + 2] = (byte) timer.month;
            data[idx + 3] = (byte) timer.day;
            data[idx + 4] = (byte) timer.hour;
            data[idx + 5] = (byte) timer.minute;
            data[idx + 6] = (byte) timer.second;
            data[idx + 7] = timer.weekdays;
            data[idx + 8] = timer.mode;
            data[idx + 9] = timer.red;
            data[idx + 10] = timer.green;
            data[idx + 11] = timer.blue;
            data[idx + 12] = timer.warmWhite;
            if (extended) {
                data[idx + 13] = timer.coldWhite;
            }
            data[idx + slot - 1] = timer.powerOn ? (byte) 0xF0 : (byte) 0x0F;
            idx += slot;
        }
        data[idx] = 0;
        data[idx + 1] = LOCAL;
        data[idx + 2] = computeChecksum(data, data.length - 1);
        return data;
    }

    // ---- queries

    public static byte[] buildStateQuery() {
        return ChecksumCommandBuilder.getRequestState();
    }

    public static byte[] getStateRequest() {
        return buildStateQuery();
    }

    public static byte[] getCommand() {
        return buildStateQuery();
    }

    public static byte[] buildQueryDeviceTime(boolean remote) {
        return withMarker(ChecksumCommandBuilder.getStatusRequest(), remote);
    }

    public static byte[] buildQueryTimers(boolean remote) {
        return withMarker(ChecksumCommandBuilder.getAltStatusRequest(), remote);
    }

    // ---- power and modes

    public static byte[] getPowerCommand(boolean on, boolean remote) {
        return withMarker(ChecksumCommandBuilder.getPowerChecksumCommand(on), remote);
    }

    public static byte[] getBuiltInModeCommand(int modeId, byte speed, boolean remote) {
        return withMarker(ChecksumCommandBuilder.getBuiltInModeCommand(modeId, speed), remote);
    }

    public static byte[] buildModeCommand(int modeId, byte speed, boolean remote) {
        return getBuiltInModeCommand(modeId, speed, remote);
    }

    /** The 16-colour custom mode frame of ChecksumCommandBuilder.getPixelColorWithSpeed plus marker. */
    public static byte[] buildCustomModeCommand(int[] colors, int[] speeds, int speed, int modeType, boolean remote) {
        return withMarker(ChecksumCommandBuilder.getPixelColorWithSpeed(colors, speeds, speed, modeType), remote);
    }

    // ---- colour: red, green, blue, warm white

    public static byte[] buildRgbwCommand(int r, int g, int b, int w, boolean remote) {
        return colorFrame(0x31, r, g, b, w, 0, remote);
    }

    public static byte[] rgbwCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] getRgbwCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] getRGBWCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] getColorCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] rgbwBulbCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] getRgbwAltCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] buildRgbwCommandForType68(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] buildWarmWhiteCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] getRgbCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    public static byte[] getRgbAltCommand(int r, int g, int b, int w, boolean remote) {
        return buildRgbwCommand(r, g, b, w, remote);
    }

    // ---- colour: red, green, blue

    public static byte[] buildRgbCommand(int r, int g, int b, boolean remote) {
        return buildRgbwCommand(r, g, b, 0, remote);
    }

    public static byte[] rgbCommand(int r, int g, int b, boolean remote) {
        return buildRgbCommand(r, g, b, remote);
    }

    public static byte[] getRgbCommand(int r, int g, int b, boolean remote) {
        return buildRgbCommand(r, g, b, remote);
    }

    public static byte[] getRgbSimpleCommand(int r, int g, int b, boolean remote) {
        return buildRgbCommand(r, g, b, remote);
    }

    public static byte[] getBulbRgbCommand(int r, int g, int b, boolean remote) {
        return buildRgbCommand(r, g, b, remote);
    }

    public static byte[] buildRgbFlagCommand(int r, int g, int b, boolean remote) {
        return buildRgbCommand(r, g, b, remote);
    }

    // ---- streamed colour (music, camera): head 41, local marker

    public static byte[] buildColorLevelCommand(int r, int g, int b, int level) {
        return colorFrame(0x41, r, g, b, level, 0, false);
    }

    public static byte[] getRgbwCommand(int r, int g, int b, int w) {
        return buildColorLevelCommand(r, g, b, w);
    }

    public static byte[] buildRgbCommand(int r, int g, int b) {
        return buildColorLevelCommand(r, g, b, 0);
    }

    public static byte[] getRgbCommand(int r, int g, int b) {
        return buildRgbCommand(r, g, b);
    }

    // ---- white: warm level, cool level

    public static byte[] buildWarmCoolCommand(int warm, int cool, boolean remote) {
        return colorFrame(0x31, 0, 0, 0, warm, cool, remote);
    }

    public static byte[] buildWarmCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] buildCoolCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] buildWhiteCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] buildWhiteLevelCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] getWarmCoolCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] getCctCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] getDualWhiteCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] cctCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] warmColdCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] whiteCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] buildCctCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] buildType18CctCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    public static byte[] buildType37CctCommand(int warm, int cool, boolean remote) {
        return buildWarmCoolCommand(warm, cool, remote);
    }

    /** Single-channel level (lamp holder): the warm channel. */
    public static byte[] getBrightnessCommand(byte level, boolean remote) {
        return buildWarmCoolCommand(level & 0xFF, 0, remote);
    }

    // ---- timers

    public static byte[] getTimerListCommand(ArrayList<TimerDetailItem> timers) {
        return timerFrame(timers, false);
    }

    public static byte[] buildTimerCommand(ArrayList<TimerDetailItem> timers) {
        return getTimerListCommand(timers);
    }

    public static byte[] buildSetTimers(ArrayList<TimerDetailItem> timers) {
        return getTimerListCommand(timers);
    }

    public static byte[] getExtendedTimerListCommand(ArrayList<TimerDetailItem> timers) {
        return timerFrame(timers, true);
    }

    public static byte[] buildSpecialTimerCommand(ArrayList<TimerDetailItem> timers) {
        return getExtendedTimerListCommand(timers);
    }

    public static byte[] buildSetTimersV2(ArrayList<TimerDetailItem> timers) {
        return getExtendedTimerListCommand(timers);
    }
}
