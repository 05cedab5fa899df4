package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

/**
 * RGB state plus a fourth value, 0 until set.
 */
public class RGBWBulbDeviceStateInfo2013 extends RGBDeviceStateInfo2013 implements Serializable {

    int valueD = 0;

    public final int getValueD() {
        return this.valueD;
    }

    public final void setValueD(int value) {
        this.valueD = value;
    }
}
