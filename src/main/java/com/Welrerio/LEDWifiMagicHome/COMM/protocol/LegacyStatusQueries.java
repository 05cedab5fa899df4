/*
 * Queries controllers that use checksummed commands: device state, clock, timer table and a power
 * toggle. Each method opens its own LedConnection and disconnects in a finally block. It returns a
 * Result carrying data on success, or a message on a failed connect, an unparsable reply or an
 * exception. queryTimers reads the timer table and then the clock over one connection, and both
 * must succeed.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.COMM.LedConnection;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Status, clock and timer queries using checksummed commands (0x22 timer responses).
 */
public final class LegacyStatusQueries {

    public static Result<DeviceStateInfoBase2014> queryDeviceState(String ipAddress) {
        Result<DeviceStateInfoBase2014> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.connect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // Expects a 14-byte state reply within 2500 ms, parsed by StateParser2014.
            byte[] response = conn.request(ChecksumCommandBuilder.getRequestState(), 2500, 14);
            DeviceStateInfoBase2014 state = StateParser2014.parseBaseState(response);
            if (state == null) {
                result.setMessage("Response empty");
                return result;
            }

            result.setData(state);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }

    public static Result<Boolean> togglePower(String ipAddress) {
        Result<Boolean> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            byte[] stateResponse = conn.request(ChecksumCommandBuilder.getRequestState(), 3000, 14);
            // State replies here must start with 0x81, and only byte 2 is read afterwards.
            if (stateResponse.length <= 3 || stateResponse[0] != (byte)0x81) {
                result.setMessage("get DeviceStateInfo empty");
                return result;
            }

            // Byte 2 of 35 selects the command built with false, and any other value selects the
            // one built with true.
            if (stateResponse[2] == 35) {
                // request is used instead of send, with a 3000 ms timeout, and its reply is not
                // read.
                conn.request(ChecksumCommandBuilder.getPowerChecksumCommand(false), 3000);
            } else {
                conn.request(ChecksumCommandBuilder.getPowerChecksumCommand(true), 3000);
            }

            // True means the power request finished without an exception, not that the device
            // confirmed the change.
            result.setData(true);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }

    public static Result<Calendar> queryClock(String ipAddress) {
        Result<Calendar> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // The clock reply is 11 bytes here, read with StateParser2014.parseClockTime.
            byte[] response = conn.request(ChecksumCommandBuilder.getStatusRequest(), 3000, 11);
            Calendar time = StateParser2014.parseClockTime(response);
            if (time == null) {
                result.setMessage("Response empty");
                return result;
            }

            result.setData(time);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }

    public static Result<TimerSchedule> queryTimers(String ipAddress) {
        Result<TimerSchedule> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // Asks for an 87-byte reply: one leading byte, six 14-byte records, and two trailing
            // bytes with the last at index 86.
            byte[] response = conn.request(ChecksumCommandBuilder.getAltStatusRequest(), 5000, 87);
            ArrayList<TimerDetailItem> timers = null;

            // The checksum is computed before byte 0 is checked. The table is accepted only when
            // byte 0 is 34 and byte 86 equals that checksum.
            byte checksum = ChecksumCommandBuilder.computeChecksum(response, 86);
            if (response[0] == (byte)34 && response[86] == checksum) {
                timers = new ArrayList<>();
                int offset = 1;
                // Record i starts at 1 + 14 * i and is read by fixed offsets. For i = 2 the record
                // spans bytes 29 to 42, with powerOn at 42.
                for (int i = 0; i < 6; i++) {
                    TimerDetailItem item = new TimerDetailItem();
                    item.enabled = response[offset] == (byte)-16;
                    // The 0xFF mask makes each date and time field unsigned, so a byte of -1 reads
                    // as 255.
                    item.year = response[offset + 1] & 0xFF;
                    item.month = response[offset + 2] & 0xFF;
                    item.day = response[offset + 3] & 0xFF;
                    item.hour = response[offset + 4] & 0xFF;
                    item.minute = response[offset + 5] & 0xFF;
                    item.second = response[offset + 6] & 0xFF;
                    // These six fields keep the signed byte value.
                    item.weekdays = response[offset + 7];
                    item.mode = response[offset + 8];
                    item.red = response[offset + 9];
                    item.green = response[offset + 10];
                    item.blue = response[offset + 11];
                    item.warmWhite = response[offset + 12];
                    item.powerOn = response[offset + 13] == (byte)-16;
                    offset += 14;

                    // Any out-of-range date or time, such as minute 60, zeroes date, time and
                    // weekdays, but the item is kept.
                    if (item.year > 255 || item.month > 12 || item.day > 31 || item.hour > 23 || item.minute > 59 || item.second > 59) {
                        item.year = 0; item.month = 0; item.day = 0; item.hour = 0;
                        item.minute = 0; item.second = 0; item.weekdays = 0;
                    }
                    timers.add(item);
                }
            }

            if (timers == null) {
                result.setMessage("Response empty");
                return result;
            }

            // Holds the items for which isValid() returns true, in record order.
            ArrayList<TimerDetailItem> enabled = new ArrayList<>();
            for (TimerDetailItem item : timers) {
                if (item.isValid()) enabled.add(item);
            }

            // The clock is fetched on the same connection only after the table has parsed. A null
            // clock fails the whole call.
            response = conn.request(ChecksumCommandBuilder.getStatusRequest(), 3000, 11);
            Calendar time = StateParser2014.parseClockTime(response);
            if (time == null) {
                result.setMessage("Response empty");
                return result;
            }

            TimerSchedule schedule = new TimerSchedule();
            schedule.timers = enabled;
            schedule.deviceTime = time;
            result.setData(schedule);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }
}
