package com.Welrerio.LEDWifiMagicHome;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;

/**
 * Holds the state captured at construction and applies its warm value to the warm tab when run.
 */
final class BulbStateUpdateRunnable implements Runnable {

    final TabRGBWBlubActivity activity;
    private final RGBWBulbDeviceStateInfo2013 info;

    BulbStateUpdateRunnable(TabRGBWBlubActivity activity, RGBWBulbDeviceStateInfo2013 info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        TabRGBWBlubActivity.setWarmTabValue(activity, info.getValueD());
        Log.d("Welrerio", "setCurrentTabByTag postDelayed");
    }
}
