/*
 * Saves the current temperature and brightness into one of five scene slots when that scene is
 * long-pressed. It then redraws that scene's image and label.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class ColorTempLongClickListener implements View.OnLongClickListener {
    final LEDColorTemperaturesFragment fragment;
    ColorTempLongClickListener(LEDColorTemperaturesFragment f) { fragment = f; }
    public final boolean onLongClick(View view) {
        // Brightness is stored as progress + 1, the same 1-based value the seek listener shows.
        // Progress 0 is stored as 1.
        int brightness = fragment.lightSeekBar.getProgress() + 1;
        // Each scene N writes the keys ColorTemperaturesFragmentLightN and
        // ColorTemperaturesFragmentColorTemperatureN, then calls refreshScene with N. The numbers
        // 1 to 5 must stay in step with the keys the fragment reads back. Returning true consumes
        // the long press, so no click follows it.
        if (view == fragment.scene1Layout) {
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentLight1", brightness);
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentColorTemperature1", fragment.colorTemperature);
            LEDColorTemperaturesFragment.refreshScene(1, fragment.scene1Image, fragment.scene1Label);
            return true;
        }
        if (view == fragment.scene2Layout) {
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentLight2", brightness);
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentColorTemperature2", fragment.colorTemperature);
            LEDColorTemperaturesFragment.refreshScene(2, fragment.scene2Image, fragment.scene2Label);
            return true;
        }
        if (view == fragment.scene3Layout) {
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentLight3", brightness);
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentColorTemperature3", fragment.colorTemperature);
            LEDColorTemperaturesFragment.refreshScene(3, fragment.scene3Image, fragment.scene3Label);
            return true;
        }
        if (view == fragment.scene4Layout) {
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentLight4", brightness);
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentColorTemperature4", fragment.colorTemperature);
            LEDColorTemperaturesFragment.refreshScene(4, fragment.scene4Image, fragment.scene4Label);
            return true;
        }
        if (view == fragment.scene5Layout) {
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentLight5", brightness);
            AppPrefs.getInstance().setInt("ColorTemperaturesFragmentColorTemperature5", fragment.colorTemperature);
            LEDColorTemperaturesFragment.refreshScene(5, fragment.scene5Image, fragment.scene5Label);
            return true;
        }
        // Views other than the five scene layouts are not consumed, so their normal handling
        // continues.
        return false;
    }
}
