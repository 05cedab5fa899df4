package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;

final class BaseStateUpdateRunnable implements Runnable {

    final TabRGBWBlubActivity activity;
    private final DeviceStateInfoBase2014 base;

    BaseStateUpdateRunnable(TabRGBWBlubActivity activity, DeviceStateInfoBase2014 base) {
        this.activity = activity;
        this.base = base;
    }

    @Override
    public final void run() {
        // Masking with 0xff reads the warm byte as unsigned, so byte -1 becomes 255.
        TabRGBWBlubActivity.setWarmTabValue(activity, base.warmWhite.byteValue() & 0xff);
    }
}
