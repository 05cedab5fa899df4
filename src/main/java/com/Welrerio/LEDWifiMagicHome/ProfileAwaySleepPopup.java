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
     * Order differs from the callback: h, m and b fill the first three slots, and w goes in the
     * seventh.
     */
    public final void onTimerConfirmed(int h, int m, int b, int w) {
        LEDCCT_ProfilesLightFragment.updateProfile(fragment, layout, h, m, b, null, null, w, -1);
    }
}
