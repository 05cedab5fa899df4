/*
 * Drives the record fragment's circle view from animation progress. The raw fraction is passed
 * through Easing.ease, and the circle is hidden while the eased value is at or below 0.36.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Record.AnimationListener;

import com.all.util.Easing;

final class RecordAnimationListener implements AnimationListener {
    final LEDRecordFragment fragment;

    RecordAnimationListener(LEDRecordFragment t) {
        fragment = t;
    }

    @Override
    public final void onAnimationProgress(int i, float f) {
        float f1 = Easing.ease(0.0F, 1.0F, 0.36F, 0.9F, f);
        // Above 0.36 the circle is made visible before its progress is set. Otherwise the progress
        // is still updated but the view is hidden, and the negated test also catches NaN.
        if (f1 > 0.36F) {
            fragment.circleView.setVisibility(View.VISIBLE);
            fragment.circleView.setProgress(f1, i);
        } else if (!(f1 > 0.36F)) {
            fragment.circleView.setProgress(f1, i);
            fragment.circleView.setVisibility(View.INVISIBLE);
        }
    }
}
