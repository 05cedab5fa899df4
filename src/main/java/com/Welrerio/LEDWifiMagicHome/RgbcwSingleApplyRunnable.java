/*
 * Applies the warm-white and cool-white values of a captured state to the RGBCW-single activity's
 * colour-temperature display when run.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;

final class RgbcwSingleApplyRunnable implements Runnable {
    final TabRGBCWSingleActivity activity;
    private final DeviceStateInfoBase2014 state;

    RgbcwSingleApplyRunnable(TabRGBCWSingleActivity tabRGBCWSingleActivity, DeviceStateInfoBase2014 deviceStateInfoBase2014) {
        this.activity = tabRGBCWSingleActivity;
        this.state = deviceStateInfoBase2014;
    }

    @Override
    public final void run() {
        // The mask gives unsigned values from 0 to 255. For example, 200 turns into the byte -56
        // and & 255 brings back 200, while 300 keeps only its low 8 bits and gives 44.
        TabRGBCWSingleActivity.updateCct(this.activity, this.state.warmWhite.byteValue() & 255, this.state.coolWhite.byteValue() & 255);
    }
}
