package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class AdjustableClickListener implements View.OnClickListener {
    final SeekBarAdjustableView owner;

    AdjustableClickListener(SeekBarAdjustableView view) {
        owner = view;
    }

    public final void onClick(View view) {
        // The stop event fires even when stepDown returns false, reporting whatever value
        // results.
        SeekBarAdjustableView.stepDown(owner);
        if (owner.listener != null)
            owner.listener.onTrackingStop(owner.speedSeekBar.getProgress() / 100.0F);
    }
}
