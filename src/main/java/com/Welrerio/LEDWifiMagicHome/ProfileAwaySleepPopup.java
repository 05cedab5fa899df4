package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.LinearLayout;

final class ProfileAwaySleepPopup extends com.Welrerio.LEDWifiMagicHome.UserControl.AwaySleepPopup {
    final LEDCCT_ProfilesLightFragment fragment;
    private final LinearLayout layout;
    ProfileAwaySleepPopup(LEDCCT_ProfilesLightFragment f, Context context, int h, int m, int w, int b, int c, LinearLayout l) {
        super(context, h, m, w, b, c);
        fragment = f;
        layout = l;
    }
    /**
     * The callback gives cool before warm; they are stored warm first, as the static popup does,
     * and w goes in the seventh slot.
     */
    public final void onTimerConfirmed(int h, int m, int b, int w) {
        LEDCCT_ProfilesLightFragment.updateProfile(fragment, layout, m, h, b, null, null, w, -1);
    }
}
