/*
 * Handles press and release on the step-down control of a SeekBarAdjustableView. Touch down steps
 * down and reports a tracking start only when that step succeeds. Touch up calls stepDown again
 * and reports a tracking stop whenever a listener is set.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

final class AdjustableTouchCallback implements com.Welrerio.LEDWifiMagicHome.View.TouchCallback {
    final SeekBarAdjustableView owner;

    AdjustableTouchCallback(SeekBarAdjustableView view) {
        owner = view;
    }

    public final void onTouchUp() {
        SeekBarAdjustableView.stepDown(owner);
        // Progress is scaled by 1/100, so progress 50 is reported as 0.5.
        if (owner.listener != null)
            owner.listener.onTrackingStop(owner.speedSeekBar.getProgress() / 100.0F);
    }

    public final void onTouchDown() {
        // A start event is sent only when stepDown returns true. Release still reports stop.
        if (SeekBarAdjustableView.stepDown(owner) && owner.listener != null)
            owner.listener.onTrackingStart(owner.speedSeekBar.getProgress() / 100.0F);
    }
}
