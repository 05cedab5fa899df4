/*
 * Builds command frames for the older LED protocol as fixed byte sequences, each opened by an
 * opcode and closed by a constant byte instead of a computed checksum. Most builders return
 * literal arrays, with their arguments narrowed to the low eight bits. The timer and pixel
 * builders fill a zeroed buffer in fixed-size records. The power on/off bytes and the timer slot
 * layout are the same as in the checksum builder, but the start and end bytes differ.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import android.graphics.Color;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;

/**
 * Builds command frames for the older protocol, whose frames carry no
 * checksum byte.
 */
public final class LegacyCommandBuilder {

    public static byte[] getStateQuery(){
        // Three fixed bytes: 0xEF opens the query and 0x77 closes it.
        return new byte[]{(byte)0xef, (byte)0x01, (byte)0x77};
    }

    public static byte[] getValueCommand(int value) {
        // Only the fifth byte varies; 0x56 and 0xAA frame it, with a fixed 0x0F just before the
        // terminator.
        return new byte[]{(byte)0x56, (byte)0x00, (byte)0x00, (byte)0x00, (byte)value, (byte)0x0f, (byte)0xaa};
    }

    public static byte[] getModeCommand(int modeId, byte speed) {
        // 0xBB opens and 0x44 closes; modeId is narrowed to a byte, so values above 255 wrap.
        return new byte[]{(byte)0xbb, (byte)modeId, speed, (byte)0x44};
    }

    public static byte[] getColorTempCommand(int warm, int cool) {
        Log.d("Welrerio", "getCommandDataForColorTempWarmValue:  warm:" + warm + "   cool:" + cool);
        return new byte[]{(byte)0x56, (byte)warm, (byte)cool, (byte)0xaa};
    }

    public static byte[] getRgbwCommand(int warm, int cool, int value) {
        return new byte[]{(byte)0x56, (byte)warm, (byte)cool, (byte)value, (byte)0xaa};
    }

    /**
     * Encodes up to six timer slots into a 0x23-prefixed payload, then
     * appends 0x00 0x32. Empty slots are a 0x0F byte followed by zeros.
     */
    public static byte[] getTimerListCommand(ArrayList<TimerDetailItem> timers) {
        // Same 87-byte size as the checksum variant: a header, six 14-byte slots, then 0x00 and
        // 0x32 at indices 85 and 86. More than six timers would write past the end.
        byte[] data = new byte[87];
        data[0] = (byte)0x23;
        int idx = 1;
        for (TimerDetailItem timer : timers) {
            // Flag bytes use 0xF0 for true and 0x0F for false, both here and in the power-on byte
            // at idx + 12.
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

        // pad remaining empty timer slots (up to six total)
        for (int slot = timers.size() + 1; slot <= 6; slot++) {
            data[idx] = (byte)0x0f;
            idx++;
            for (int i = 0; i < 13; i++) {
                data[idx + i] = 0;
            }
            idx += 13;
        }

        data[idx] = 0;
        // A constant 0x32 sits where the checksum variant writes a computed sum.
        data[idx + 1] = (byte)0x32;
        return data;
    }

    public static byte[] getPowerCommand(boolean on) {
        byte[] data = new byte[3];
        // 0xCC opens and 0x33 closes; the middle byte is 0x23 for on and 0x24 for off.
        data[0] = (byte)0xcc;
        if (on) {
            data[1] = (byte)0x23;
        } else {
            data[1] = (byte)0x24;
        }
        data[2] = (byte)0x33;
        return data;
    }

    /**
     * Encodes 16 colors (transparent ones as 1, 2, 3), the value
     * 32 - brightness and a mode code.
     */
    public static byte[] getPixelColorCommand(int[] colors, int brightness, int modeType) {
        // Brightness 32 is sent as 0 and brightness 1 as 31, whereas the checksum variant
        // subtracts from 31.
        int opposite = 0x20 - brightness;
        // After the header, sixteen three-byte colors fill indices 1..48, so the trailer sits at
        // the fixed indices 49..52. colors needs at least 16 elements.
        byte[] data = new byte[53];
        data[0] = (byte)0x99;
        int idx = 1;
        for (int i = 0; i < 16; i++) {
            int color = colors[i];
            // A transparent entry (alpha 0) is replaced by the 1, 2, 3 placeholder rather than its
            // RGB bytes.
            if (Color.alpha(color) != 0) {
                data[idx] = (byte)Color.red(color);
                idx++;
                data[idx] = (byte)Color.green(color);
                idx++;
                data[idx] = (byte)Color.blue(color);
                idx++;
            } else {
                data[idx] = 1;
                idx++;
                data[idx] = 2;
                idx++;
                data[idx] = 3;
                idx++;
            }
        }

        data[49] = (byte)opposite;
        // Custom and any unknown type both send 0x3A; timer sends 0x3B and scene sends 0x3C.
        if (modeType == ModeManager.TYPE_CUSTOM) {
            data[50] = 0x3a;
        } else if (modeType == ModeManager.TYPE_TIMER) {
            data[50] = 0x3b;
        } else if (modeType == ModeManager.TYPE_SCENE) {
            data[50] = 0x3c;
        } else {
            data[50] = 0x3a;
        }
        data[51] = (byte)0xff;
        // 0x66 closes the frame that 0x99 opened.
        data[52] = (byte)0x66;
        return data;
    }

    /** Status query: returns 4 bytes. */
    public static byte[] getStatusQuery() {
        return new byte[]{0x12, 0x1a, 0x1b, 0x21};
    }

    /** Builds a short three-byte command (0x56 prefix). */
    public static byte[] getSingleValueCommand(int value) {
        return new byte[]{(byte)0x56, (byte)value, (byte)0xaa};
    }

    public static byte[] getExtendedCommand(int a, int b, int c) {
        // 0x78 opens and 0xEE closes; a, b and c are followed by a fixed 0x00 and 0xF0.
        return new byte[]{(byte)0x78, (byte)a, (byte)b, (byte)c, (byte)0x00, (byte)0xf0, (byte)0xee};
    }

    public static byte[] getShortExtendedCommand(int a, int b, int c) {
        // Same as getExtendedCommand but without the 0x00 0xF0 pair.
        return new byte[]{(byte)0x78, (byte)a, (byte)b, (byte)c, (byte)0xee};
    }

    public static byte[] getSettingCommand(int a, int b, int c) {
        // Same shape as getExtendedCommand, but framed with 0x56 and 0xAA.
        return new byte[]{(byte)0x56, (byte)a, (byte)b, (byte)c, (byte)0x00, (byte)0xf0, (byte)0xaa};
    }
}
