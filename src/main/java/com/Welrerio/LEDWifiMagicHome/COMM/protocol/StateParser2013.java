/*
 * Decodes status frames of the 2013 protocol into state objects. Each parser first checks for a
 * 0x66 start byte and a 0x99 end byte, compared as the signed values 102 and -103, and returns
 * null on a mismatch. Shared fields sit at the same offsets in every layout: b[1] is the status
 * code, b[2] the power flag, b[4] a status byte and b[5] an inverted brightness. parseTime handles
 * a separate clock frame that opens with 0x13 and has 0x31 at index 10.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.protocol;

import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;

import java.util.Calendar;

/**
 * Decodes raw byte status frames of the 2013 protocol. Each parser
 * validates the framing bytes then maps fields into the corresponding
 * device state value object.
 */
public final class StateParser2013 {

    public static BrightnessDeviceStateInfo2013 parseBrightnessState(byte[] b) {
        // There is no length check, so b must hold at least 11 bytes or the indexing throws.
        if (b[0] != 102 || b[10] != -103) {
            return null;
        }
        BrightnessDeviceStateInfo2013 st = new BrightnessDeviceStateInfo2013();
        // 0x23 means on, the same byte the power commands send for on; any other value reads as
        // off.
        if (b[2] == 35) {
            st.setConnected(true);
        } else {
            st.setConnected(false);
        }
        // 0x3A maps to custom and 0x3C to scene; every other code falls through to music.
        if (b[3] == 58) {
            st.setValueA(ModeManager.TYPE_CUSTOM);
        } else if (b[3] == 60) {
            st.setValueA(ModeManager.TYPE_SCENE);
        } else {
            st.setValueA(ModeManager.TYPE_MUSIC);
        }
        st.setStatusByte(b[4]);
        // Reverses the 32 - brightness encoding: a raw 0 yields 32 and a raw 31 yields 1.
        st.setValueB(32 - (255 & b[5]));
        st.setValueC(255 & b[6]);
        st.setStatusValue(255 & b[9]);
        st.setStatusCode(255 & b[1]);
        return st;
    }

    public static RGBWBulbDeviceStateInfo2013 parseRgbwState(byte[] b) {
        // The RGBW frame is one byte longer and ends at b[11]; a shorter array returns null
        // instead of throwing.
        if (b.length < 12 || b[0] != 102 || b[11] != -103) {
            return null;
        }
        RGBWBulbDeviceStateInfo2013 st = new RGBWBulbDeviceStateInfo2013();
        if (b[2] == 35) {
            st.setConnected(true);
        } else {
            st.setConnected(false);
        }
        st.setModeCode(b[3] & 255);
        st.setStatusByte(b[4]);
        st.setValueA(32 - (b[5] & 255));
        // Color.rgb packs the three unsigned bytes into an opaque ARGB int.
        st.setValueB(Color.rgb(b[6] & 255, b[7] & 255, b[8] & 255));
        st.setValueD(b[9] & 255);
        st.setStatusValue(b[10] & 255);
        st.setStatusCode(b[1] & 255);
        return st;
    }

    public static RGBDeviceStateInfo2013 parseRgbState(byte[] b) {
        if (b[0] != 102 || b[10] != -103) {
            return null;
        }
        RGBDeviceStateInfo2013 st = new RGBDeviceStateInfo2013();
        if (b[2] == 35) {
            st.setConnected(true);
        } else {
            st.setConnected(false);
        }
        st.setModeCode(255 & b[3]);
        st.setStatusByte(b[4]);
        st.setValueA(32 - (255 & b[5]));
        st.setValueB(Color.rgb(255 & b[6], 255 & b[7], 255 & b[8]));
        // When the decoded state reports a non-zero mode type, the color is replaced by -1.
        if (st.getModeType() != 0) {
            st.setValueB(-1);
        }
        // raw stays a signed byte, so values 0x80..0xFF reach the comparison and the setter as
        // negatives.
        byte raw = b[9];
        // values 81..87 are reported as 0
        st.setStatusValue((raw < 81 || raw > 87) ? raw : 0);
        st.setStatusCode(255 & b[1]);
        return st;
    }

    public static ColorTempDeviceStateInfo2013 parseColorTempState(byte[] b) {
        if (b[0] != 102 || b[10] != -103) {
            return null;
        }
        ColorTempDeviceStateInfo2013 st = new ColorTempDeviceStateInfo2013();
        if (b[2] == 35) {
            st.setConnected(true);
        } else {
            st.setConnected(false);
        }
        // Mode codes 0x3A, 0x4A, 0x3C and 0x4C map to channel values 0..3; any other code yields
        // -1.
        if (b[3] == 58) {
            st.setChannelA(0);
        } else if (b[3] == 74) {
            st.setChannelA(1);
        } else if (b[3] == 60) {
            st.setChannelA(2);
        } else if (b[3] == 76) {
            st.setChannelA(3);
        } else {
            st.setChannelA(-1);
        }
        st.setStatusByte(b[4]);
        st.setChannelB(32 - (b[5] & 255));
        st.setChannelC(b[6] & 255);
        st.setChannelD(255 & b[7]);
        st.setStatusValue(255 & b[9]);
        st.setStatusCode(b[1] & 255);
        return st;
    }

    public static Calendar parseTime(byte[] b) {
        if (b[0] != 19 || b[10] != 49) {
            return null;
        }
        int year = b[2] & 255;
        // Calendar months are zero-based, so a wire month of 1 becomes 0 (January).
        int month = (b[3] & 255) - 1;
        int day = b[4] & 255;
        int hour = b[5] & 255;
        int minute = b[6] & 255;
        int second = b[7] & 255;
        Calendar cal = Calendar.getInstance();
        // The field numbers are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and
        // SECOND. The year byte counts from 2000, so 24 gives 2024. Milliseconds keep the value
        // from the current time.
        cal.set(1, 2000 + year);
        cal.set(2, month);
        cal.set(5, day);
        cal.set(11, hour);
        cal.set(12, minute);
        cal.set(13, second);
        return cal;
    }
}
