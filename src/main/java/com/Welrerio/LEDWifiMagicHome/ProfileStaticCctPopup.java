/*
 * Static CCT popup for a profile cell, whose applied values are written back to that cell's
 * profile.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.LinearLayout;

final class ProfileStaticCctPopup extends com.Welrerio.LEDWifiMagicHome.UserControl.StaticCctPopup {
    final LEDCCT_ProfilesLightFragment fragment;
    private final LinearLayout layout;
    ProfileStaticCctPopup(LEDCCT_ProfilesLightFragment f, Context context, int w, int b, int c, int s, LinearLayout l) {
        super(context, w, b, c, s);
        fragment = f;
        layout = l;
    }
    public final void applyValues(int warm, int cool, int luminance) {
        // Warm, cool and luminance fill the first three slots, in that order. The name and bitmap
        // are null, and the last two slots are -1.
        LEDCCT_ProfilesLightFragment.updateProfile(fragment, layout, warm, cool, luminance, null, null, -1, -1);
    }
}
