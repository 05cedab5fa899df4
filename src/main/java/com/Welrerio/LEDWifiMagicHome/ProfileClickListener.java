/*
 * Forwards a tap on any profile cell to the fragment's onProfileClick. The view must be a
 * LinearLayout, or the cast throws.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

final class ProfileClickListener implements View.OnClickListener {
    final LEDCCT_ProfilesLightFragment fragment;
    ProfileClickListener(LEDCCT_ProfilesLightFragment f) { fragment = f; }
    public final void onClick(View view) {
        LEDCCT_ProfilesLightFragment.onProfileClick(fragment, (LinearLayout) view);
    }
}
