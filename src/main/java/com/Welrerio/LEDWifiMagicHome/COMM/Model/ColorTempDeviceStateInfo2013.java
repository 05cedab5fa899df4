/*
 * Serializable state snapshot holding four int channels, A to D, alongside the inherited status
 * fields. Each channel has a plain getter and setter and stays 0 until set, so a reader cannot
 * tell an unset channel from one set to zero.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class ColorTempDeviceStateInfo2013 extends DeviceStateInfoBase implements Serializable {

    int channelA;
    int channelB;
    int channelC;
    int channelD;

    public final int getChannelC() {
        return this.channelC;
    }

    public final void setChannelC(int value) {
        this.channelC = value;
    }

    public final int getChannelD() {
        return this.channelD;
    }

    public final void setChannelD(int value) {
        this.channelD = value;
    }

    public final int getChannelA() {
        return this.channelA;
    }

    public final void setChannelA(int value) {
        this.channelA = value;
    }

    public final int getChannelB() {
        return this.channelB;
    }

    public final void setChannelB(int value) {
        this.channelB = value;
    }
}
