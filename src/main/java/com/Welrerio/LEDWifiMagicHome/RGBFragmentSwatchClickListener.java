/*
 * A tap on a preset swatch passes that view to the fragment's applyPreset. The cast requires the
 * listener to sit on RelativeLayout views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.RelativeLayout;

final class RGBFragmentSwatchClickListener implements View.OnClickListener {
    final LEDRGBFragment fragment;

    RGBFragmentSwatchClickListener(LEDRGBFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        fragment.applyPreset((RelativeLayout) view);
    }
}
