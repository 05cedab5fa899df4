/*
 * Assembles fixed-length command frames whose final byte is the low eight bits of the sum of all
 * the bytes before it, as produced by computeChecksum, which the 2014 state parser also reuses to
 * verify incoming replies. Each builder allocates a zeroed array, fills in an opcode and its
 * payload, and computes the checksum last, once every other byte is final. Integer arguments are
 * narrowed with a byte cast, so only their low eight bits reach the wire.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import android.graphics.Color;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;

/**
 * Builds command frames for the newer protocol, each ending with a
 * one-byte additive checksum.
 */
public final class ChecksumCommandBuilder {

    /** Status request: 0x81 0x8A 0x8B. */
    public static byte[] getRequestState() {
        byte[] data = new byte[4];
        data[0] = (byte)0x81;
        data[1] = (byte)0x8a;
        data[2] = (byte)0x8b;
        // Passing length - 1 sums every byte except the checksum slot itself: 0x81 + 0x8A + 0x8B =
        // 406, and 406 mod 256 gives 0x96.
        data[3] = computeChecksum(data, data.length - 1);
        return data;
    }

    /** Built-in mode trigger: 0x61 modeId speed checksum. */
    public static byte[] getBuiltInModeCommand(int modeId, byte speed) {
        Log.d("Welrerio", "getCommandDataForBuiltInMode speed:" + String.valueOf(speed));
        byte[] data = new byte[4];
        data[0] = (byte)0x61;
        data[1] = (byte)modeId;
        data[2] = speed;
        // Example: mode 0x25 at speed 10 sums 0x61 + 0x25 + 0x0A = 144, so the checksum is 0x90.
        data[3] = computeChecksum(data, data.length - 1);
        return data;
    }

    /** RGBW command: 0x31 R G B W 0x00 0x00 checksum. */
    public static byte[] getColorCommand(int r, int g, int b, int w) {
        byte[] data = new byte[8];
        data[0] = (byte)0x31;
        // The cast keeps only the low byte, so 255 becomes 0xFF and 256 wraps to 0x00.
        data[1] = (byte)r;
        data[2] = (byte)g;
        data[3] = (byte)b;
        data[4] = (byte)w;
        data[5] = 0;
        data[6] = 0;
        data[7] = computeChecksum(data, data.length - 1);
        return data;
    }

    /** 0x10 0x14 command with seven value bytes, 0x00 and a checksum. */
    public static byte[] getCustomCommand(int a, int b, int c, int d, int e, int f, int g) {
        byte[] data = new byte[11];
        data[0] = (byte)0x10;
        data[1] = (byte)0x14;
        data[2] = (byte)a;
        data[3] = (byte)b;
        data[4] = (byte)c;
        data[5] = (byte)d;
        data[6] = (byte)e;
        data[7] = (byte)f;
        data[8] = (byte)g;
        data[9] = 0;
        data[10] = computeChecksum(data, data.length - 1);
        return data;
    }

    /** Six-slot timer command (0x21). */
    public static byte[] getTimerListChecksum(ArrayList<TimerDetailItem> timers) {
        // One header byte, six 14-byte slots (84 bytes), a 0x00 filler at index 85 and the
        // checksum at index 86 give 87 bytes; the list may hold at most six timers, or the writes
        // run past the array.
        byte[] data = new byte[87];
        data[0] = (byte)0x21;
        int idx = 1;
        for (TimerDetailItem timer : timers) {
            // Each slot starts with an enabled flag (0xF0 for true, 0x0F for false), and idx then
            // moves to the first of the slot's 13 field bytes.
            data[idx] = timer.enabled ? (byte)0xf0 : (byte)0x0f;
            idx++;
            data[idx] = (byte)timer.year;
            data[idx + 1] = (byte)timer.month;
            data[idx + 2] = (byte)timer.day;
            data[idx + 3] = (byte)timer.hour;
            data[idx + 4] = (byte)timer.minute;
            data[idx + 5] = (byte)timer.second;
            data[idx + 6] = timer.weekdays;
            data[idx + 7] = timer.mode;
            data[idx + 8] = timer.red;
            data[idx + 9] = timer.green;
            data[idx + 10] = timer.blue;
            data[idx + 11] = timer.warmWhite;
            data[idx + 12] = timer.powerOn ? (byte)0xf0 : (byte)0x0f;
            idx += 13;
        }

        // Slots beyond the list are marked disabled with 0x0F. With four timers, slots 5 and 6 are
        // filled, so idx ends at 85 whenever the list holds six or fewer entries.
        for (int slot = timers.size() + 1; slot <= 6; slot++) {
            data[idx] = (byte)0x0f;
            idx++;
            for (int i = 0; i < 13; i++) {
                data[idx + i] = 0;
            }
            idx += 13;
        }

        data[idx] = 0;
        // data.length - 1 = 86 sums bytes 0..85, covering the header, all slots and the filler.
        data[idx + 1] = computeChecksum(data, data.length - 1);
        return data;
    }

    public static byte[] getPowerChecksumCommand(boolean on) {
        byte[] data = new byte[3];
        data[0] = (byte)0x71;
        if (on) {
            // On is 0x23 and off is 0x24, which after the 0x71 opcode gives checksums 0x94 and
            // 0x95.
            data[1] = (byte)0x23;
        } else {
            data[1] = (byte)0x24;
        }
        data[2] = computeChecksum(data, data.length - 1);
        return data;
    }

    public static byte[] getPixelColorWithSpeed(int[] colors, int[] speeds, int brightness, int modeType) {
        // Brightness is sent inverted from 31: brightness 31 gives 0 and brightness 1 gives 30.
        int opposite = 0x1f - brightness;
        // Header, 16 four-byte entries, then brightness, mode code, 0xFF and checksum: 1 + 64 + 4
        // = 69 bytes. colors and speeds need at least 16 elements each.
        byte[] data = new byte[69];
        data[0] = (byte)0x51;
        int idx = 1;
        for (int i = 0; i < 16; i++) {
            int color = colors[i];
            // An alpha of 0 marks an unused entry, which is written as 1, 2, 3 with speed 0
            // instead of a color.
            if (Color.alpha(color) != 0) {
                data[idx] = (byte)Color.red(color);
                data[idx + 1] = (byte)Color.green(color);
                data[idx + 2] = (byte)Color.blue(color);
                idx += 3;
                data[idx] = (byte)speeds[i];
                idx++;
            } else {
                data[idx] = 1;
                data[idx + 1] = 2;
                data[idx + 2] = 3;
                data[idx + 3] = 0;
                idx += 4;
            }
        }

        data[idx] = (byte)opposite;
        idx++;

        // Unrecognized mode types fall back to the same 0x3A code as TYPE_CUSTOM.
        if (modeType == ModeManager.TYPE_CUSTOM) {
            data[idx] = 0x3a;
            idx++;
        } else if (modeType == ModeManager.TYPE_TIMER) {
            data[idx] = 0x3b;
            idx++;
        } else if (modeType == ModeManager.TYPE_SCENE) {
            data[idx] = 0x3c;
            idx++;
        } else {
            data[idx] = 0x3a;
            idx++;
        }
        data[idx] = (byte)0xff;
        idx++;

        data[idx] = computeChecksum(data, data.length - 1);
        return data;
    }

    /**
     * Single-byte checksum: sums the first maxLen bytes, or returns 0 if
     * the array is shorter than maxLen - 1.
     */
    static byte computeChecksum(byte[] data, int maxLen) {
        // Each byte is masked with 0xFF, so negative Java bytes count as 128..255, and the byte
        // cast keeps the total modulo 256. Callers in this file pass data.length - 1, which leaves
        // out the checksum slot while it is still zero.
        if (data.length < maxLen - 1) {
            return (byte)0;
        }
        int sum = 0;
        for (int i = 0; i < maxLen; i++) {
            sum += data[i] & 0xff;
        }
        return (byte)sum;
    }

    public static byte[] getStatusRequest() {
        byte[] data = new byte[4];
        // Checksum: 0x11 + 0x1A + 0x1B = 70, which is 0x46.
        data[0] = (byte)0x11;
        data[1] = (byte)0x1a;
        data[2] = (byte)0x1b;
        data[3] = computeChecksum(data, data.length - 1);
        return data;
    }

    public static byte[] getClockCommand(int h, int m, int s, int day) {
        byte[] data = new byte[8];
        // Layout: 0x41, hour, minute, second, day, two zero bytes, then the checksum.
        data[0] = (byte)0x41;
        data[1] = (byte)h;
        data[2] = (byte)m;
        data[3] = (byte)s;
        data[4] = (byte)day;
        data[5] = 0;
        data[6] = 0;
        data[7] = computeChecksum(data, data.length - 1);
        return data;
    }

    public static byte[] getAltStatusRequest() {
        byte[] data = new byte[4];
        // Checksum: 0x22 + 0x2A + 0x2B = 119, which is 0x77.
        data[0] = (byte)0x22;
        data[1] = (byte)0x2a;
        data[2] = (byte)0x2b;
        data[3] = computeChecksum(data, data.length - 1);
        return data;
    }
}
