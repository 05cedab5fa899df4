/*
 * Long-pressing one of the five Ryan-fragment presets saves selectedColor and the slider progress
 * under that slot's Ryan-suffixed preference keys, then refreshes the swatch. Because
 * selectedColor holds mode markers, a saved 0 or -1 records white or custom mode and not a literal
 * colour.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class RyanFragmentSwatchLongClickListener implements View.OnLongClickListener {
    final LEDRGBRyanFragment fragment;

    RyanFragmentSwatchLongClickListener(LEDRGBRyanFragment t) {
        fragment = t;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true consumes the long press. A view that is none of the five preset layouts
        // returns false.
        boolean flag = true;
        int i = fragment.lightSeekBar.getProgress();
        // The slot is picked by identity. For example, slot 2 writes RGBFramgentColorRyan2 and
        // RGBFramgentBrightnessRyan2, which keeps these presets apart from the plain RGB
        // fragment's keys.
        if (view == fragment.presetLayout1) {
            AppPrefs.getInstance().setInt("RGBFramgentColorRyan1", fragment.selectedColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightnessRyan1", i);
            fragment.updatePresetView(fragment.presetImage1, fragment.presetText1, 1);
        } else if (view == fragment.presetLayout2) {
            AppPrefs.getInstance().setInt("RGBFramgentColorRyan2", fragment.selectedColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightnessRyan2", i);
            fragment.updatePresetView(fragment.presetImage2, fragment.presetText2, 2);
        } else if (view == fragment.presetLayout3) {
            AppPrefs.getInstance().setInt("RGBFramgentColorRyan3", fragment.selectedColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightnessRyan3", i);
            fragment.updatePresetView(fragment.presetImage3, fragment.presetText3, 3);
        } else if (view == fragment.presetLayout4) {
            AppPrefs.getInstance().setInt("RGBFramgentColorRyan4", fragment.selectedColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightnessRyan4", i);
            fragment.updatePresetView(fragment.presetImage4, fragment.presetText4, 4);
        } else if (view == fragment.presetLayout5) {
            AppPrefs.getInstance().setInt("RGBFramgentColorRyan5", fragment.selectedColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightnessRyan5", i);
            fragment.updatePresetView(fragment.presetImage5, fragment.presetText5, 5);
        } else {
            flag = false;
        }
        return flag;
    }
}
