/*
 * Passes clicks to LEDFishFragment.handleLayoutClick, casting the clicked view to LinearLayout, so
 * it must only be attached to LinearLayout views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

final class FishLayoutClickListener implements View.OnClickListener {

    final LEDFishFragment fragment;

    FishLayoutClickListener(LEDFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LEDFishFragment.handleLayoutClick(fragment, (LinearLayout) view);
    }
}
