/*
 * Saves the current brightness into one of five preset slots on a long press. The pressed view is
 * matched by identity against the fragment's five preset layouts. The percent goes under a
 * numbered preference key, and loadPreset refreshes that slot's image and text using the same slot
 * number.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class WarmWhileBrightnessLongClickListener implements View.OnLongClickListener {
    final LEDWarmWhileFluxFragment fragment;

    WarmWhileBrightnessLongClickListener(LEDWarmWhileFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The fraction is truncated to a whole percent, e.g. 0.756 gives 75.
        int brightnessPercent = (int) (this.fragment.currentBrightness * 100.0f);
        if (view == this.fragment.presetLayout1) {
            // The key's suffix, 1 to 5, must match the slot number passed to loadPreset so the
            // preset reads back what was saved.
            AppPrefs.getInstance().setInt("WarmWhileFramgentBrightness1", brightnessPercent);
            LEDWarmWhileFluxFragment fragment = this.fragment;
            LEDWarmWhileFluxFragment.loadPreset(this.fragment.presetImage1, this.fragment.presetText1, 1);
        } else if (view == this.fragment.presetLayout2) {
            AppPrefs.getInstance().setInt("WarmWhileFramgentBrightness2", brightnessPercent);
            LEDWarmWhileFluxFragment fragment2 = this.fragment;
            LEDWarmWhileFluxFragment.loadPreset(this.fragment.presetImage2, this.fragment.presetText2, 2);
        } else if (view == this.fragment.presetLayout3) {
            AppPrefs.getInstance().setInt("WarmWhileFramgentBrightness3", brightnessPercent);
            LEDWarmWhileFluxFragment fragment3 = this.fragment;
            LEDWarmWhileFluxFragment.loadPreset(this.fragment.presetImage3, this.fragment.presetText3, 3);
        } else if (view == this.fragment.presetLayout4) {
            AppPrefs.getInstance().setInt("WarmWhileFramgentBrightness4", brightnessPercent);
            LEDWarmWhileFluxFragment fragment4 = this.fragment;
            LEDWarmWhileFluxFragment.loadPreset(this.fragment.presetImage4, this.fragment.presetText4, 4);
        } else if (view != this.fragment.presetLayout5) {
            return false;
        } else {
            AppPrefs.getInstance().setInt("WarmWhileFramgentBrightness5", brightnessPercent);
            LEDWarmWhileFluxFragment fragment5 = this.fragment;
            LEDWarmWhileFluxFragment.loadPreset(this.fragment.presetImage5, this.fragment.presetText5, 5);
        }
        // Returning true consumes the long press, so a regular click does not follow it.
        return true;
    }
}
