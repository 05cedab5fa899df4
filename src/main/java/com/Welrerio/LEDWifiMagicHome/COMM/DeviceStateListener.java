/*
 * Keeps LedDeviceManager's device records in step with session events, matching sessions to
 * records by address. sendCount carries the state: 0 when a retry starts, 1 once state reports
 * arrive, and 2 after retries run out or on disconnect. The first state report of a session saves
 * the device and sends the current local time, in a layout chosen by channel count.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;

import java.util.Calendar;

final class DeviceStateListener implements ClientListener {
    final LedDeviceManager manager;

    DeviceStateListener(LedDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(DeviceSession session) {
        Log.d("LedControl", "onConnecteFailed:" + session.address);
        // Detaching the listener stops this session from reporting again; a retry builds a new
        // session with the manager's listener.
        session.listener = null;
        LedDeviceInfo info = this.manager.devices.get(session.address);
        if (info != null) {
            // retryCount values 0, 1 and 2 each allow another connect, so at most three retries
            // follow the first attempt.
            if (info.retryCount < 3) {
                info.sendCount = 0;
                info.retryCount++;
                this.manager.connectDevice(session.address, info);
            } else {
                info.sendCount = 2;
            }
            this.manager.notifyChanged();
        }
    }

    @Override
    public final void onStateChanged(DeviceSession client, DeviceStateInfoBase deviceState) {
        boolean isConnected;
        LedDeviceInfo info = this.manager.devices.get(client.address);
        if (info != null) {
            // Only a report arriving while sendCount is not 1 saves the device and sets the clock;
            // later reports just refresh state.
            isConnected = info.sendCount == 1;
            info.sendCount = 1;
            info.setModelInfo(deviceState.getStatusCode(), deviceState.getStatusValue(), info.getModel());
            info.setProtocol(deviceState.getStatusByte());
            info.setState(deviceState);
            this.manager.notifyChanged();
            if (!isConnected) {
                GroupManager.saveDevice(info, App.getInstance().getBaseContext());
                Calendar cal = Calendar.getInstance();
                // The Calendar fields used are YEAR, MONTH (0-based, hence the +1), DAY_OF_MONTH,
                // HOUR_OF_DAY, MINUTE, SECOND and DAY_OF_WEEK; the year is sent as an offset from
                // 2000.
                int year = cal.get(1) - 2000;
                int month = cal.get(2) + 1;
                int day = cal.get(5);
                int hour = cal.get(11);
                int minute = cal.get(12);
                int second = cal.get(13);
                int week = cal.get(7);
                // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and this remaps it to Monday 1
                // through Sunday 7: Sunday 1 becomes 7 and Wednesday 4 becomes 3.
                if (week == 1) {
                    week = 7;
                } else {
                    week--;
                }
                byte[] new_command;
                if (info.getChannelCount() == 3) {
                    new_command = new byte[12];
                    new_command[0] = (byte) 16;
                    new_command[1] = (byte) 20;
                    new_command[2] = (byte) year;
                    new_command[3] = (byte) month;
                    new_command[4] = (byte) day;
                    new_command[5] = (byte) hour;
                    new_command[6] = (byte) minute;
                    new_command[7] = (byte) second;
                    new_command[8] = (byte) week;
                    new_command[9] = (byte) 0;
                    new_command[10] = (byte) 15;
                    // The last byte holds a checksum computed over the first 11.
                    new_command[new_command.length - 1] = LedCommandBuilder.computeChecksum(new_command, new_command.length - 1);
                    this.manager.sendTo(info.getDeviceId(), new_command);
                } else if (info.getChannelCount() == 1) {
                    new_command = ChecksumCommandBuilder.getCustomCommand(year, month, day, hour, minute, second, week);
                    this.manager.sendTo(info.getDeviceId(), new_command);
                } else if (info.getChannelCount() == 2) {
                    // Same time layout with a last byte of 1 and no checksum; any other channel
                    // count sends nothing.
                    new_command = new byte[]{(byte) 16, (byte) 20, (byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, (byte) week, (byte) 0, (byte) 1};
                    this.manager.sendTo(info.getDeviceId(), new_command);
                }
            }
        }
    }

    @Override
    public final void onDisconnected(DeviceSession session) {
        Log.d("LedControl", "onLostConnect:" + session.address);
        session.listener = null;
        LedDeviceInfo info = this.manager.devices.get(session.address);
        if (info != null) {
            info.sendCount = 2;
            this.manager.notifyChanged();
        }
    }
}
