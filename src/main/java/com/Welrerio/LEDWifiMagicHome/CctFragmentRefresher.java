/*
 * Hands a warm and cool level pair, fixed when this Runnable is built, to the fragment tagged
 * TAB_CCT_CCT when it runs.
 */
package com.Welrerio.LEDWifiMagicHome;

final class CctFragmentRefresher implements Runnable {
    final TabCCTCeilingActivity activity;
    private final int warm;
    private final int cool;

    CctFragmentRefresher(TabCCTCeilingActivity tabCCTCeilingActivity, int warmLevel, int coolLevel) {
        this.activity = tabCCTCeilingActivity;
        this.warm = warmLevel;
        this.cool = coolLevel;
    }

    @Override
    public final void run() {
        LEDCCT_BulbFragment fragment = (LEDCCT_BulbFragment) this.activity.getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
        // If no fragment holds that tag at run time, the pair is dropped without error.
        if (fragment != null) {
            fragment.showWarmCool(this.warm, this.cool);
        }
    }
}
