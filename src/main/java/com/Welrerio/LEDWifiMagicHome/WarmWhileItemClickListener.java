/*
 * Applies a stored preset when one of the fragment's preset layouts is clicked; the view must be a
 * RelativeLayout.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.RelativeLayout;

final class WarmWhileItemClickListener implements View.OnClickListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhileItemClickListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.applyPreset((RelativeLayout) v);
    }
}
