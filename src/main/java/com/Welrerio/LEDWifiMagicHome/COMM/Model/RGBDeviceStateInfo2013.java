package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class RGBDeviceStateInfo2013 extends DeviceStateInfoBase implements Serializable {
    int valueA = 31;
    int valueB = -1;
    int modeCode = -1;

    public final int getValueB() {
        return valueB;
    }

    public final void setValueA(int value) {
        this.valueA = value;
    }

    public final int getModeCode() {
        return this.modeCode;
    }

    public final void setValueB(int value) {
        this.valueB = value;
    }

    /**
     * Returns 0 for mode codes 65 and 97, 2 for 57, and 1 for anything else, including the default
     * -1.
     */
    public final int getModeType() {
        return this.modeCode != 65 && this.modeCode != 97?(this.modeCode == 57?2:1):0;
    }

    public final void setModeCode(int modeCode) {
        this.modeCode = modeCode;
    }
}
