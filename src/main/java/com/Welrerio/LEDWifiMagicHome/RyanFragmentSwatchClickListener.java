/*
 * A tap on a preset swatch passes that view to the Ryan fragment's applyPreset. The cast requires
 * the listener to sit on RelativeLayout views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.RelativeLayout;

final class RyanFragmentSwatchClickListener implements View.OnClickListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentSwatchClickListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final void onClick(View view) {
        fragment.applyPreset((RelativeLayout) view);
    }
}
