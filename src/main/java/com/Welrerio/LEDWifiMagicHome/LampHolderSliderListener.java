/*
 * Bridges a brightness slider to LEDLampHolderFragment. Each handled callback writes the slider's
 * fraction as a whole percentage into lightValueView, then passes the same fraction to one of the
 * fragment's brightness senders.
 */
package com.Welrerio.LEDWifiMagicHome;

final class LampHolderSliderListener implements com.Welrerio.LEDWifiMagicHome.UserControl.AdjustableValueListener {

    final LEDLampHolderFragment fragment;

    LampHolderSliderListener(LEDLampHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackingStart(float f) {
        // The int cast truncates instead of rounding, so 0.456 shows as "45%" and 0.999 shows as
        // "99%".
        fragment.lightValueView.setText((new StringBuilder(String.valueOf(String.valueOf((int) (100F * f))))).append("%").toString());
        // Tracking start always calls sendLocalBrightness, whatever isRemoteControl is.
        LEDLampHolderFragment.sendLocalBrightness(fragment, f);
    }

    @Override
    public final void onTrackingStop(float f) {
        fragment.lightValueView.setText((new StringBuilder(String.valueOf(String.valueOf((int) (100F * f))))).append("%").toString());
        // On stop and on value changes, isRemoteControl chooses between sendLocalBrightness and
        // sendRemoteBrightness.
        if (!fragment.isRemoteControl) {
            LEDLampHolderFragment.sendLocalBrightness(fragment, f);
        } else {
            // The remote sender gets the same unrounded fraction that the label was built from.
            LEDLampHolderFragment.sendRemoteBrightness(fragment, f);
        }
    }

    @Override
    public final void onValueChanged(float f) {
        // This uses the same label format as the tracking callbacks, so every path shows the same
        // text for a given f.
        fragment.lightValueView.setText((new StringBuilder(String.valueOf(String.valueOf((int) (100F * f))))).append("%").toString());
        if (!fragment.isRemoteControl) {
            LEDLampHolderFragment.sendLocalBrightness(fragment, f);
        } else {
            LEDLampHolderFragment.sendRemoteBrightness(fragment, f);
        }
    }

    @Override
    public final void onValueChangedByUser(float f, boolean flag) {
        // Only changes with flag set update the label and call sendLocalBrightness; the rest are
        // ignored.
        if (flag) {
            fragment.lightValueView.setText((new StringBuilder(String.valueOf(String.valueOf((int) (100F * f))))).append("%").toString());
            LEDLampHolderFragment.sendLocalBrightness(fragment, f);
        }
    }
}
