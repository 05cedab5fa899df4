/*
 * On click, steps the owning SeekBarAdjustableView up, then reports its progress divided by 100 to
 * the owner's listener as a tracking stop, whatever stepUp returned.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class AdjustableSecondaryClickListener implements View.OnClickListener {
    final SeekBarAdjustableView owner;

    AdjustableSecondaryClickListener(SeekBarAdjustableView view) {
        owner = view;
    }

    public final void onClick(View view) {
        SeekBarAdjustableView.stepUp(owner);
        if (owner.listener != null)
            owner.listener.onTrackingStop(owner.speedSeekBar.getProgress() / 100.0F);
    }
}
