/*
 * Queries controllers for state, timers and clock, and toggles power. Most requests come from
 * LedCommandBuilder and are decoded by DeviceStateDecoder; queryDeviceState and the state read
 * inside togglePower use the checksummed builder instead. Each method opens its own LedConnection
 * and closes it in a finally block. It returns a Result with data on success, or a message when
 * connecting fails, a decoder returns null, or an exception is thrown. The two timer queries each
 * make two requests on one connection, timers first and clock second, and return data only if both
 * parse.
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
 * Status and state queries for WiFi protocol.
 */
public final class StatusQueries {

    /**
     * Matches LegacyStatusQueries.queryDeviceState: the checksummed request, a 14-byte reply
     * within 2500 ms, and the StateParser2014 base parser.
     */
    public static Result<DeviceStateInfoBase2014> queryDeviceState(String ipAddress) {
        Result<DeviceStateInfoBase2014> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.connect()) {
                result.setMessage("Connection failed!");
                return result;
            }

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

    public static Result<DeviceStateInfoBase2014> queryDeviceStateLegacy(String ipAddress) {
        Result<DeviceStateInfoBase2014> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.connect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // Uses the same 14-byte, 2500 ms exchange, but the request comes from
            // LedCommandBuilder and DeviceStateDecoder decodes the reply.
            byte[] response = conn.request(LedCommandBuilder.buildStateQuery(), 2500, 14);
            DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(response);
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

            // This asks for 88 bytes. queryTimersLegacy asks for 94 and parses with
            // parseSpecialTimers instead.
            byte[] response = conn.request(LedCommandBuilder.buildQueryTimers(false), 5000, 88);
            // A null list ends the call with "Response empty" before the clock is read.
            ArrayList<TimerDetailItem> timers = DeviceStateDecoder.parseTimers(response);
            if (timers == null) {
                result.setMessage("Response empty");
                return result;
            }

            // Keep only valid timers
            ArrayList<TimerDetailItem> enabled = new ArrayList<>();
            // Items are kept in the order the decoder returned them, and an empty result still
            // yields a schedule.
            for (TimerDetailItem item : timers) {
                if (item.isValid()) {
                    enabled.add(item);
                }
            }

            // The second request on this connection reads the device clock as a 12-byte reply
            // within 3000 ms.
            response = conn.request(LedCommandBuilder.buildQueryDeviceTime(false), 3000, 12);
            Calendar time = DeviceStateDecoder.parseClock(response);
            if (time == null) {
                result.setMessage("Response empty");
                return result;
            }

            // The schedule pairs the filtered timers with the device time, so callers get both
            // from one call.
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

    public static Result<TimerSchedule> queryTimersLegacy(String ipAddress) {
        Result<TimerSchedule> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // The request is built exactly as in queryTimers, with false passed to
            // buildQueryTimers.
            byte[] response = conn.request(LedCommandBuilder.buildQueryTimers(false), 5000, 94);
            ArrayList<TimerDetailItem> timers = DeviceStateDecoder.parseSpecialTimers(response);
            if (timers == null) {
                result.setMessage("Response empty");
                return result;
            }

            // Keep only valid timers
            ArrayList<TimerDetailItem> enabled = new ArrayList<>();
            for (TimerDetailItem item : timers) {
                if (item.isValid()) {
                    enabled.add(item);
                }
            }

            // The clock step matches queryTimers and queryClock: a 12-byte reply decoded by
            // parseClock.
            response = conn.request(LedCommandBuilder.buildQueryDeviceTime(false), 3000, 12);
            Calendar time = DeviceStateDecoder.parseClock(response);
            if (time == null) {
                result.setMessage("Response empty");
                return result;
            }

            // Reached only when both the timer list and the clock decoded to non-null values.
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

    public static Result<Calendar> queryClock(String ipAddress) {
        Result<Calendar> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // Uses the same 12-byte, 3000 ms clock exchange that the timer queries use as their
            // second step.
            byte[] response = conn.request(LedCommandBuilder.buildQueryDeviceTime(false), 3000, 12);
            Calendar time = DeviceStateDecoder.parseClock(response);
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

    public static Result<Boolean> togglePower(String ipAddress) {
        Result<Boolean> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // The current state is read with the checksummed request, even though the power
            // command below comes from LedCommandBuilder.
            byte[] stateResponse = conn.request(ChecksumCommandBuilder.getRequestState(), 3000, 14);
            // A reply of three bytes or fewer, or one not starting with 0x81, stops the call
            // before any command is sent.
            if (stateResponse.length <= 3 || stateResponse[0] != (byte)0x81) {
                result.setMessage("get DeviceStateInfo empty");
                return result;
            }

            // Toggle: if byte[2] == 0x23 then off, else on
            if (stateResponse[2] == 35) {
                // send is used, so no reply is awaited, and false is passed as the second argument
                // on both paths.
                conn.send(LedCommandBuilder.getPowerCommand(false, false));
            } else {
                conn.send(LedCommandBuilder.getPowerCommand(true, false));
            }

            // True only means send returned without an exception, not that the device changed
            // state.
            result.setData(true);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }
}
