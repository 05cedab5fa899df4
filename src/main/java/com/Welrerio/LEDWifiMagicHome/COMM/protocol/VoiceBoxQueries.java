/*
 * Talks to a voice box controller. One method lists its online devices, and the other sends a
 * caller-supplied command and checks the reply against a fixed acknowledgement. Each call opens
 * its own LedConnection, disconnects in a finally block, and reports failures as a Result message.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.COMM.LedConnection;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;

import java.util.ArrayList;

/**
 * Voice Box device queries for WiFi protocol.
 */
public final class VoiceBoxQueries {

    public static Result<ArrayList<VoiceBoxOnlineDeviceInfo>> queryVoiceBoxDevices(String ipAddress) {
        Result<ArrayList<VoiceBoxOnlineDeviceInfo>> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            // A fixed three-byte command, sent with a 3000 ms wait and 11 as the expected length.
            // VoiceBoxCodec decodes the reply.
            byte[] cmd = {(byte)3, (byte)0, (byte)3};
            byte[] response = conn.request(cmd, 3000, 11);
            ArrayList<VoiceBoxOnlineDeviceInfo> devices = VoiceBoxCodec.decodeOnlineDevices(response);
            if (devices == null) {
                result.setMessage("Response empty");
                return result;
            }

            result.setData(devices);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }

    public static Result<Boolean> sendVerifiedCommand(String ipAddress, byte[] cmd) {
        Result<Boolean> result = new Result<>();
        LedConnection conn = new LedConnection(ipAddress);

        try {
            if (!conn.reconnect()) {
                result.setMessage("Connection failed!");
                return result;
            }

            byte[] response = conn.request(cmd, 3000, 11);
            boolean success = false;
            // Only an exact three-byte reply of 4, 1, 5 counts as success. Any other reply still
            // sets data, to false, rather than a message.
            if (response.length == 3 && response[0] == (byte)4) {
                // & evaluates both comparisons, which here gives the same result as &&.
                success = ((response[1] == 1) & (response[2] == 5));
            }

            result.setData(success);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        return result;
    }
}
