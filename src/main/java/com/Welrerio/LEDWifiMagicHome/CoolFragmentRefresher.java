/*
 * Hands a brightness, fixed when this Runnable is built, to the fragment tagged TAB_CCT_COOL when
 * it runs.
 */
package com.Welrerio.LEDWifiMagicHome;

final class CoolFragmentRefresher implements Runnable {
    final TabCCTCeilingActivity activity;
    private final int brightness;

    CoolFragmentRefresher(TabCCTCeilingActivity tabCCTCeilingActivity, int i) {
        this.activity = tabCCTCeilingActivity;
        this.brightness = i;
    }

    @Override
    public final void run() {
        LEDCoolWhileFragment fragment = (LEDCoolWhileFragment) this.activity.getSupportFragmentManager().findFragmentByTag("TAB_CCT_COOL");
        // If no fragment holds that tag at run time, the value is dropped.
        if (fragment != null) {
            fragment.setBrightness(this.brightness);
        }
    }
}
