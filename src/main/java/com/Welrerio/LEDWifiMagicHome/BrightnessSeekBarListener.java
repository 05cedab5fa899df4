/*
 * Keeps the brightness readout in step with a 0–255 seek bar and sends the fragment's current
 * temperature mix with the new level.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

/**
 * 亮度滑动条事件
 */
final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FragmentCCTTemperatures fragment;

    BrightnessSeekBarListener(FragmentCCTTemperatures fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 0–255 maps to 0.0–1.0; for example 128 gives about 0.502, shown as 50 percent.
        float lightLevel = i / 255f;
        fragment.lightValue.setText(String.valueOf(Math.round(lightLevel * 100)));
        // In remote mode every drag step is skipped here and the level is sent once, when the
        // touch ends.
        if (!b || fragment.isRemoteControl)
            return; // 仅处理用户操作的情况

        fragment.applyColor(fragment.brightness, lightLevel);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Local mode has already sent each step from onProgressChanged, so only remote mode sends
        // at the end of a drag.
        if (!fragment.isRemoteControl)
            return;

        float lightLevel = seekBar.getProgress() / 255f;
        fragment.lightValue.setText(String.valueOf(Math.round(lightLevel * 100)));

        fragment.applyColor(fragment.brightness, lightLevel);
    }
}
