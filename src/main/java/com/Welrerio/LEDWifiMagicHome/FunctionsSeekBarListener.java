/*
 * Keeps the speed label in step with the seek bar while it moves. When the user lets go, it sends
 * the selected mode with the new speed, either directly or as a remote command depending on
 * isRemoteControl.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class FunctionsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final LEDFunctionsFragment fragment;

    FunctionsSeekBarListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // The label shows getSpeedProgress rather than the raw progress argument.
        fragment.speedValueView.setText(String.valueOf(LEDFunctionsFragment.getSpeedProgress(fragment)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        // Commands go out only on release, so each drag sends a single command instead of one per
        // progress step.
        float f = (float) LEDFunctionsFragment.getSpeedProgress(fragment) / 100F;
        fragment.speedValueView.setText(String.valueOf(LEDFunctionsFragment.getSpeedProgress(fragment)));
        if (!fragment.isRemoteControl) {
            LEDFunctionsFragment.sendModeCommand(fragment, fragment.pickWheelView.getCurrentItem(), f);
        } else {
            LEDFunctionsFragment.sendRemoteModeCommand(fragment, fragment.pickWheelView.getCurrentItem(), f);
        }
    }
}
