/*
 * Long-pressing one of the five RGB preset swatches saves the fragment's unscaled currentColor and
 * the raw brightness-slider progress under that slot's numbered preference keys. It then refreshes
 * the swatch's image and label through updatePresetView.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class RGBFragmentSwatchLongClickListener implements View.OnLongClickListener {
    final LEDRGBFragment fragment;

    RGBFragmentSwatchLongClickListener(LEDRGBFragment t) {
        fragment = t;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true consumes the long press, so Android does not also fire a click. Any view
        // that is not one of the five preset layouts returns false and leaves the event unhandled.
        boolean flag = true;
        // Brightness is stored as slider progress and is not applied to the colour, so colour and
        // level are kept apart.
        int i = fragment.lightSeekBar.getProgress();
        // The slot is found by reference identity. Each slot writes a colour key and a brightness
        // key ending in its number; for example, slot 3 writes RGBFramgentColor3 and
        // RGBFramgentBrightness3.
        if (view == fragment.presetLayout1) {
            AppPrefs.getInstance().setInt("RGBFramgentColor1", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness1", i);
            fragment.updatePresetView(fragment.presetImage1, fragment.presetText1, 1);
        } else if (view == fragment.presetLayout2) {
            AppPrefs.getInstance().setInt("RGBFramgentColor2", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness2", i);
            fragment.updatePresetView(fragment.presetImage2, fragment.presetText2, 2);
        } else if (view == fragment.presetLayout3) {
            AppPrefs.getInstance().setInt("RGBFramgentColor3", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness3", i);
            fragment.updatePresetView(fragment.presetImage3, fragment.presetText3, 3);
        } else if (view == fragment.presetLayout4) {
            AppPrefs.getInstance().setInt("RGBFramgentColor4", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness4", i);
            fragment.updatePresetView(fragment.presetImage4, fragment.presetText4, 4);
        } else if (view == fragment.presetLayout5) {
            AppPrefs.getInstance().setInt("RGBFramgentColor5", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness5", i);
            fragment.updatePresetView(fragment.presetImage5, fragment.presetText5, 5);
        } else {
            flag = false;
        }
        return flag;
    }
}
