/*
 * Runs single request-reply exchanges with 2013-protocol controllers. Each method opens its own
 * LedConnection to the given address, sends a query, parses the reply and disconnects. Results
 * come back in a Result whose data is set only on success. A failed connect, an unparsable reply
 * or any exception sets a message instead and leaves data unset. queryTimers makes two requests on
 * one connection, reading the timer table first and the device clock second, and fails as a whole
 * if either step fails. No state is kept between calls.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.COMM.LedConnection;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Legacy 2013 device state queries for WiFi protocol.
 */
public final class LegacyStateQueries2013 {

    /**
     * Opens with connect() where most methods here use reconnect(). It expects a 12-byte reply
     * within 3500 ms, one byte more than the other state queries.
     */
    public static Result<RGBWBulbDeviceStateInfo2013> queryRgbwState(String ipAddress) {
        Result<RGBWBulbDeviceStateInfo2013> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.connect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            byte[] response = conn.request(LegacyCommandBuilder.getStateQuery(), 3500, 12);
            RGBWBulbDeviceStateInfo2013 state = StateParser2013.parseRgbwState(response);
            if (state == null) {
                result.setMessage("Response empty");
                return result;
            }

            result.setData(state);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            // The finally block also runs after the early returns above, so the connection is
            // closed on every path.
            conn.disconnect();
        }

        return result;
    }

    /**
     * Uses reconnect() and an 11-byte, 3000 ms exchange, and parses the reply as
     * colour-temperature state.
     */
    public static Result<ColorTempDeviceStateInfo2013> queryColorTempState(String ipAddress) {
        Result<ColorTempDeviceStateInfo2013> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            byte[] response = conn.request(LegacyCommandBuilder.getStateQuery(), 3000, 11);
            ColorTempDeviceStateInfo2013 state = StateParser2013.parseColorTempState(response);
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

    /**
     * Same shape as queryRgbwState, but with a 2500 ms wait and an 11-byte reply parsed as RGB
     * state.
     */
    public static Result<RGBDeviceStateInfo2013> queryRgbState(String ipAddress) {
        Result<RGBDeviceStateInfo2013> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.connect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            byte[] response = conn.request(LegacyCommandBuilder.getStateQuery(), 2500, 11);
            RGBDeviceStateInfo2013 state = StateParser2013.parseRgbState(response);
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

            // Only bytes 0 and 2 of this reply are used. A reply of three bytes or fewer, or one
            // not starting with 102, stops the call before any power command is sent.
            byte[] stateResponse = conn.request(LegacyCommandBuilder.getStateQuery(), 3000, 11);
            if (stateResponse.length <= 3 || stateResponse[0] != 102) {
                result.setMessage("get DeviceStateInfo empty");
                return result;
            }

            // The command built with false goes out when byte 2 is 35, and the one built with true
            // goes out otherwise. send is used, so no reply is awaited, and true only means send
            // returned without an exception.
            if (stateResponse[2] == 35) {
                conn.send(LegacyCommandBuilder.getPowerCommand(false));
            } else {
                conn.send(LegacyCommandBuilder.getPowerCommand(true));
            }

            result.setData(true);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }

    public static Result<BrightnessDeviceStateInfo2013> queryBrightnessState(String ipAddress) {
        Result<BrightnessDeviceStateInfo2013> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // No expected length is passed here, unlike the other state queries.
            byte[] response = conn.request(LegacyCommandBuilder.getStateQuery(), 3000);
            BrightnessDeviceStateInfo2013 state = StateParser2013.parseBrightnessState(response);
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

    public static Result<TimerSchedule> queryTimers(String ipAddress) {
        Result<TimerSchedule> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // This is a fixed four-byte timer request with a 5000 ms wait and no expected length.
            byte[] response = conn.request(new byte[]{(byte)36, (byte)42, (byte)43, (byte)66}, 5000);
            ArrayList<TimerDetailItem> timers = null;

            // Byte 0 must be 37 and byte 86 must be 82. Otherwise timers stays null and the call
            // reports an empty response.
            if (response[0] == (byte)37 && response[86] == (byte)82) {
                timers = new ArrayList<>();
                // Six 14-byte records follow the leading byte and fill bytes 1 to 84. Record i
                // starts at 1 + 14 * i, so the last starts at 71 and ends with powerOn at 84.
                int offset = 1;
                for (int i = 0; i < 6; i++) {
                    TimerDetailItem item = new TimerDetailItem();
                    // enabled, like powerOn below, is true only for the byte value -16.
                    item.enabled = response[offset] == (byte)-16;
                    int offset2 = offset + 1;
                    // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and every
                    // date and time field lands in 0 to 255.
                    item.year = response[offset2] & 0xFF;
                    int offset3 = offset2 + 1;
                    item.month = response[offset3] & 0xFF;
                    int offset4 = offset3 + 1;
                    item.day = response[offset4] & 0xFF;
                    int offset5 = offset4 + 1;
                    item.hour = response[offset5] & 0xFF;
                    int offset6 = offset5 + 1;
                    item.minute = response[offset6] & 0xFF;
                    int offset7 = offset6 + 1;
                    item.second = response[offset7] & 0xFF;
                    int offset8 = offset7 + 1;
                    // Weekdays, mode and the four colour values are stored as signed bytes,
                    // without the mask.
                    item.weekdays = response[offset8];
                    int offset9 = offset8 + 1;
                    item.mode = response[offset9];
                    int offset10 = offset9 + 1;
                    item.red = response[offset10];
                    int offset11 = offset10 + 1;
                    item.green = response[offset11];
                    int offset12 = offset11 + 1;
                    item.blue = response[offset12];
                    int offset13 = offset12 + 1;
                    item.warmWhite = response[offset13];
                    offset = offset13 + 1;
                    // powerOn is the record's 14th byte, and the extra increment moves offset to
                    // the next record.
                    item.powerOn = response[offset] == (byte)-16;
                    offset++;

                    // An out-of-range date or time clears date, time and weekdays to zero.
                    // enabled, mode, colours and powerOn are kept, and the item is still added.
                    if (item.year > 255 || item.month > 12 || item.day > 31 || item.hour > 23 || item.minute > 59 || item.second > 59) {
                        // For example, an hour byte of 24 fails the check and clears the whole
                        // date and time, yet the item still reaches isValid() below.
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

            // Despite its name, this list holds every parsed item whose isValid() returns true, in
            // device order.
            ArrayList<TimerDetailItem> enabled = new ArrayList<>();
            for (TimerDetailItem item : timers) {
                if (item.isValid()) enabled.add(item);
            }

            // The clock is read on the same open connection, and only after the timer table has
            // parsed.
            response = conn.request(LegacyCommandBuilder.getStatusQuery(), 3000);
            Calendar time = StateParser2013.parseTime(response);
            if (time == null) {
                result.setMessage("Response empty");
                return result;
            }

            TimerSchedule schedule = new TimerSchedule();
            // timers may be empty if no item passed isValid(). The schedule is still returned as
            // data.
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

    /**
     * Reads only the device clock, with the same status query queryTimers uses for its second
     * step.
     */
    public static Result<Calendar> queryClock(String ipAddress) {
        Result<Calendar> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            byte[] response = conn.request(LegacyCommandBuilder.getStatusQuery(), 3000);
            Calendar time = StateParser2013.parseTime(response);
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
}
