/*
 * Serializable state snapshot with three int values on top of the DeviceStateInfoBase status
 * fields. Each value has a plain getter and setter, and all three stay 0 until set.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class BrightnessDeviceStateInfo2013 extends DeviceStateInfoBase implements Serializable {

    int valueA;
    int valueB;
    int valueC;

    public final int getValueA() {
        return this.valueA;
    }

    public final void setValueA(int value) {
        this.valueA = value;
    }

    public final int getValueB() {
        return this.valueB;
    }

    public final void setValueB(int value) {
        this.valueB = value;
    }

    public final int getValueC() {
        return this.valueC;
    }

    public final void setValueC(int value) {
        this.valueC = value;
    }
}
