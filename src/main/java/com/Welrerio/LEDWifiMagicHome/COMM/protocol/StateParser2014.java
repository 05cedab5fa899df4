/*
 * Decodes 2014-protocol reply frames by checking a header byte and a trailing additive checksum
 * computed with ChecksumCommandBuilder.computeChecksum, returning null on any mismatch.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;

import java.util.Calendar;

/**
 * Decodes checksummed status and clock frames of the 2014 protocol.
 */
public final class StateParser2014 {

    /**
     * Parses the basic 14-byte status frame. Validates the leading header
     * byte and the trailing checksum before exposing fields.
     */
    public static DeviceStateInfoBase2014 parseBaseState(byte[] b) {
        // Sums b[0..12] to compare against b[13], so b needs at least 14 bytes. The 0x81 header
        // (-127 as a signed byte) equals the opcode of getRequestState.
        byte checksum = ChecksumCommandBuilder.computeChecksum(b, 13);
        if (b[0] != -127 || b[13] != checksum) {
            return null;
        }
        DeviceStateInfoBase2014 st = new DeviceStateInfoBase2014();
        st.setStatusCode(255 & b[1]);
        if (b[2] == 35) {
            st.setConnected(true);
        } else {
            st.setConnected(false);
        }
        st.setStatusByte(b[4]);
        // b[4] is stored twice, once through setStatusByte and once as byteB.
        st.mode = b[3];
        st.byteB = b[4];
        st.byteC = b[5];
        st.red = b[6];
        st.green = b[7];
        st.blue = b[8];
        st.warmWhite = b[9];
        st.setStatusValue(255 & b[10]);
        st.coolWhite = b[11];
        st.colorMode = b[12];
        return st;
    }

    public static Calendar parseClockTime(byte[] b) {
        // The checksum covers b[0..9] and sits in b[10]; the 0x11 header equals the opcode of
        // getStatusRequest.
        byte checksum = ChecksumCommandBuilder.computeChecksum(b, 10);
        if (b[0] != 17 || b[10] != checksum) {
            return null;
        }
        int year = b[2] & 255;
        int month = (b[3] & 255) - 1;
        int day = b[4] & 255;
        int hour = b[5] & 255;
        int minute = b[6] & 255;
        int second = b[7] & 255;
        Calendar cal = Calendar.getInstance();
        // Same Calendar field mapping as the 2013 clock frame: the year is offset from 2000 and
        // the month made zero-based.
        cal.set(1, 2000 + year);
        cal.set(2, month);
        cal.set(5, day);
        cal.set(11, hour);
        cal.set(12, minute);
        cal.set(13, second);
        return cal;
    }
}
