/*
 * Reacts to the color-temperature control by working out the fragment's warm share at the current
 * brightness, updating its label and sending the color. In local mode every change is sent at
 * once. In remote mode only the end of a drag sends, repeating the same calculation then.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.ColorTemperatureCallback;

/**
 * 色温切换
 */
final class ColorTemperatureListener implements ColorTemperatureCallback {
    final FragmentCCTTemperatures fragment;

    ColorTemperatureListener(FragmentCCTTemperatures fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTemperatureChanged(float v) {
        float lightLevel = fragment.lightSeekBar.getProgress() / 255f;

        // At level 0, cold plus warm would be 0 and the division would give NaN, so the raw
        // position v is kept instead.
        if (lightLevel > 0) {
            // Worked example: v 0.25 at level 0.5 gives cold round(95.625)=96 and warm
            // round(31.875)=32, so the stored share is 32/128 = 0.25; rounding can shift it
            // slightly from v at low levels.
            int cold = Math.round((1 - v) * lightLevel * 255);
            int warm = Math.round(v * lightLevel * 255);

            fragment.brightness = 1f * warm / (cold + warm);
        } else {
            fragment.brightness = v;
        }

        fragment.updateTemperatureLabel(fragment.brightness);
        if (fragment.isRemoteControl)
            return; // 远程状态下等滑动结束再发送

        fragment.applyColor(fragment.brightness, lightLevel);
    }

    @Override
    public final void onTemperatureChangeEnd(float v) {
        if (fragment.isRemoteControl) { // 远程状态下，滑动结束时才发送指令
            // Same computation as onTemperatureChanged, repeated here because the remote path
            // skipped sending during the drag.
            float lightLevel = fragment.lightSeekBar.getProgress() / 255f;

            if (lightLevel > 0) {
                int cold = Math.round((1 - v) * lightLevel * 255);
                int warm = Math.round(v * lightLevel * 255);

                fragment.brightness = 1f * warm / (cold + warm);
            } else {
                fragment.brightness = v;
            }

            fragment.updateTemperatureLabel(fragment.brightness);
            fragment.applyColor(fragment.brightness, lightLevel);
        }
    }
}
