/*
 * Forwards a click on a strip item to the fragment's static handler; the clicked view must be a
 * LinearLayout or the cast fails.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

final class StripItemClickListener implements View.OnClickListener {
    final LEDStripFragment fragment;

    StripItemClickListener(LEDStripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LEDStripFragment.handleStripClick(this.fragment, (LinearLayout) v);
    }
}
