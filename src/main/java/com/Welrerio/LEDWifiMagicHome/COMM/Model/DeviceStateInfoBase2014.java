/*
 * Its public boxed Byte fields stay null until assigned, so unboxing an unset one throws
 * NullPointerException.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

public class DeviceStateInfoBase2014 extends DeviceStateInfoBase {
    public Byte mode;
    public Byte byteB;
    public Byte byteC;
    public Byte red;
    public Byte green;
    public Byte blue;
    public Byte warmWhite;
    public Byte coolWhite;
    public Byte colorMode;
}
