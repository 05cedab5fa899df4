/*
 * Sends one state request to an LED controller and decodes the reply, picking the request bytes,
 * expected reply length and parser from the model type in the constructor. The three fields are
 * set only there and are read afterwards by the overridden hooks.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceSession;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;

/**
 * Queries device state, choosing the request and parser by device type.
 */
public final class DeviceStateQuery extends DeviceSession {

    /**
     * These stay null and 0 for model types other than 1, 2 and 3.
     */
    byte[] command = null;
    int responseLength = 0;
    int deviceType = 0;

    public DeviceStateQuery(String ipAddress, LedDeviceInfo deviceInfo) {
        super(ipAddress);
        deviceType = DeviceHelper.getModelType(deviceInfo.getModel());
        // Types 3 and 1 share one setup: the checksummed request with a 14-byte reply.
        if (deviceType == 3) {
            responseLength = 14;
            command = ChecksumCommandBuilder.getRequestState();
        } else if (deviceType == 1) {
            responseLength = 14;
            command = ChecksumCommandBuilder.getRequestState();
        } else if (deviceType == 2) {
            // type 2 uses the 2013 protocol
            responseLength = 11;
            command = LegacyCommandBuilder.getStateQuery();
        }
    }

    @Override
    protected final byte[] buildRequest() {
        return command;
    }

    @Override
    protected final int getExpectedLength() {
        return responseLength;
    }

    @Override
    protected final DeviceStateInfoBase parseResponse(byte[] buf) {
        // Type-2 replies need byte 0 of 102 and a closing -103, and then byte 1 picks the parser.
        // For example, 19 selects parseColorTempState.
        if (deviceType == 2) {
            if (buf.length >= 11 && buf[0] == (byte)102 && buf[10] == (byte)-103 && buf[1] == (byte)1) {
                return StateParser2013.parseRgbState(buf);
            } else if (buf.length >= 12 && buf[0] == (byte)102 && buf[11] == (byte)-103 && buf[1] == (byte)20) {
                return StateParser2013.parseRgbwState(buf);
            } else if (buf.length >= 11 && buf[0] == (byte)102 && buf[10] == (byte)-103 && (buf[1] == (byte)19 || buf[1] == (byte)3)) {
                return StateParser2013.parseColorTempState(buf);
            } else if (buf.length >= 11 && buf[0] == (byte)102 && buf[10] == (byte)-103 && buf[1] == (byte)2) {
                return StateParser2013.parseBrightnessState(buf);
            }
        } else {
            // Any other type, unrecognised ones included, gets the base parser.
            return StateParser2014.parseBaseState(buf);
        }
        // A type-2 reply that matches no branch yields null.
        return null;
    }
}
