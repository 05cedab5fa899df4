package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Decodes the replies to LedCommandBuilder's queries (layouts there). Each method returns null for
 * a reply that is too short, has the wrong head or a wrong checksum.
 */
public final class DeviceStateDecoder {

    /** The 14-byte state reply; same layout as StateParser2014.parseBaseState. */
    public static DeviceStateInfoBase2014 decode(byte[] b) {
        if (b == null || b.length < 14) {
            return null;
        }
        return StateParser2014.parseBaseState(b);
    }

    /** 12 bytes: 11 ?? YY MM DD hh mm ss ?? ?? m cs. */
    public static Calendar parseClock(byte[] b) {
        if (b == null || b.length < 12 || b[0] != 0x11 || b[11] != ChecksumCommandBuilder.computeChecksum(b, 11)) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2000 + (b[2] & 0xFF));
        cal.set(Calendar.MONTH, (b[3] & 0xFF) - 1);
        cal.set(Calendar.DAY_OF_MONTH, b[4] & 0xFF);
        cal.set(Calendar.HOUR_OF_DAY, b[5] & 0xFF);
        cal.set(Calendar.MINUTE, b[6] & 0xFF);
        cal.set(Calendar.SECOND, b[7] & 0xFF);
        return cal;
    }

    /** 88 bytes: 22, six 14-byte slots, one unused byte, m, cs. */
    public static ArrayList<TimerDetailItem> parseTimers(byte[] b) {
        return parseTimerTable(b, 14);
    }

    /** 94 bytes: as parseTimers with 15-byte slots that carry coldWhite after warmWhite. */
    public static ArrayList<TimerDetailItem> parseSpecialTimers(byte[] b) {
        return parseTimerTable(b, 15);
    }

    private static ArrayList<TimerDetailItem> parseTimerTable(byte[] b, int slot) {
        int length = 1 + 6 * slot + 3;
        if (b == null || b.length < length || b[0] != 0x22
                || b[length - 1] != ChecksumCommandBuilder.computeChecksum(b, length - 1)) {
            return null;
        }
        ArrayList<TimerDetailItem> timers = new ArrayList<TimerDetailItem>();
        int offset = 1;
        for (int i = 0; i < 6; i++) {
            TimerDetailItem item = new TimerDetailItem();
            item.enabled = b[offset] == (byte) 0xF0;
            item.year = b[offset + 1] & 0xFF;
            item.month = b[offset + 2] & 0xFF;
            item.day = b[offset + 3] & 0xFF;
            item.hour = b[offset + 4] & 0xFF;
            item.minute = b[offset + 5] & 0xFF;
            item.second = b[offset + 6] & 0xFF;
            item.weekdays = b[offset + 7];
            item.mode = b[offset + 8];
            item.red = b[offset + 9];
            item.green = b[offset + 10];
            item.blue = b[offset + 11];
            item.warmWhite = b[offset + 12];
            if (slot == 15) {
                item.coldWhite = b[offset + 13];
            }
            item.powerOn = b[offset + slot - 1] == (byte) 0xF0;
            // As in the older parsers, an impossible date or time empties the slot's schedule.
            if (item.month > 12 || item.day > 31 || item.hour > 23 || item.minute > 59 || item.second > 59) {
                item.year = 0; item.month = 0; item.day = 0; item.hour = 0;
                item.minute = 0; item.second = 0; item.weekdays = 0;
            }
            timers.add(item);
            offset += slot;
        }
        return timers;
    }
}
