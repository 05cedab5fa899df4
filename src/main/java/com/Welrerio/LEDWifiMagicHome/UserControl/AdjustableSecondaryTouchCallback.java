package com.Welrerio.LEDWifiMagicHome.UserControl;

final class AdjustableSecondaryTouchCallback implements com.Welrerio.LEDWifiMagicHome.View.TouchCallback {
    final SeekBarAdjustableView owner;

    AdjustableSecondaryTouchCallback(SeekBarAdjustableView view) {
        owner = view;
    }

    public final void onTouchUp() {
        // Release always reports stop with the value after the secondary step.
        SeekBarAdjustableView.stepUp(owner);
        if (owner.listener != null)
            owner.listener.onTrackingStop(owner.speedSeekBar.getProgress() / 100.0F);
    }

    public final void onTouchDown() {
        // A start event is sent only when stepUp returns true. A stop always follows
        // on release.
        if (SeekBarAdjustableView.stepUp(owner) && owner.listener != null)
            owner.listener.onTrackingStart(owner.speedSeekBar.getProgress() / 100.0F);
    }
}
