package com.Welrerio.LEDWifiMagicHome.COMM.Model;

/**
 * Boxed fields stay null until assigned; unboxing an unset one throws.
 */
public class DeviceStateInfoBase2014 extends DeviceStateInfoBase {
    public Byte byteA;
    public Byte byteB;
    public Byte byteC;
    public Byte byteD;
    public Byte byteI;
    public Byte byteJ;
    public Byte byteK;
    public Byte byteL;
    public Byte byteM;
}
