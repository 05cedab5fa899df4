/*
 * Uses seek bar moves to set the fragment's brightness and label, then resends the scene color
 * with the stored level.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

final class NewFishbowlSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LEDNewFishbowlFragment fragment;

    NewFishbowlSeekListener(LEDNewFishbowlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // While level is 0, moves change neither the brightness nor the label, and nothing is
        // sent.
        if (fragment.level != 0) {
            fragment.brightness = i;
            fragment.lightValueText.setText(String.valueOf(i));
            LEDNewFishbowlFragment.sendSceneColor(fragment, fragment.level);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
