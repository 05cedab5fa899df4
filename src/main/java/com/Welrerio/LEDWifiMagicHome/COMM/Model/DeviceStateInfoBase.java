/*
 * Status fields shared by the state snapshot classes: a connected flag, a status code, a status
 * value and a raw status byte. Subclasses add values of their own. These fields start at false and
 * 0 and change only through the setters.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class DeviceStateInfoBase implements Serializable {
    boolean connected = false;
    int statusCode = 0;
    int statusValue = 0;
    byte statusByte = 0;

    public final void setStatusByte(byte statusByte) {
        this.statusByte = statusByte;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final byte getStatusByte() {
        return this.statusByte;
    }

    public final void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final int getStatusValue() {
        return this.statusValue;
    }
}
