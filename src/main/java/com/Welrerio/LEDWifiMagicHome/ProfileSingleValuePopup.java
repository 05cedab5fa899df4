/*
 * Popup that picks one number between min and max for a profile cell, then stores it through
 * updateProfile.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.LinearLayout;

final class ProfileSingleValuePopup extends com.Welrerio.LEDWifiMagicHome.UserControl.SingleValuePopup {
    final LEDCCT_ProfilesLightFragment fragment;
    private final LinearLayout layout;
    ProfileSingleValuePopup(LEDCCT_ProfilesLightFragment f, Context context, int min, int max, LinearLayout l) {
        super(context, min, max);
        fragment = f;
        layout = l;
    }
    public final void onValueSelected(int value) {
        // Only the last slot carries the chosen value. Every other argument is -1 or null.
        LEDCCT_ProfilesLightFragment.updateProfile(fragment, layout, -1, -1, -1, null, null, -1, value);
    }
}
