/*
 * On a long press, saves the current flux color and seek bar brightness into one of five DIY
 * slots. The pressed view chooses the slot number, which is appended to the preference keys
 * RGBFramgentColor and RGBFramgentBrightness. The slot's image and text are then redrawn with
 * refreshDiySlot.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class RGBFluxLongClickListener implements View.OnLongClickListener {

    final LEDRGBFluxFragment fragment;

    RGBFluxLongClickListener(LEDRGBFluxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Brightness is read once, before matching, as the raw 0 to 100 progress, and is stored
        // without turning it into a fraction.
        int i = fragment.brightnessSeekBar.getProgress();
        boolean flag;
        // Save the current color and brightness into the pressed slot
        if (view == fragment.diyLayout1) {
            // currentColor is the unscaled color, so color and brightness are stored apart; for
            // example, a color shown at progress 40 saves the pure color and 40.
            AppPrefs.getInstance().setInt("RGBFramgentColor1", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness1", i);
            // The slot is redrawn only after both of its preference values have been written.
            LEDRGBFluxFragment.refreshDiySlot(fragment, fragment.diyImage1, fragment.diyText1, 1);
            flag = true;
        } else
        if (view == fragment.diyLayout2) {
            AppPrefs.getInstance().setInt("RGBFramgentColor2", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness2", i);
            LEDRGBFluxFragment.refreshDiySlot(fragment, fragment.diyImage2, fragment.diyText2, 2);
            flag = true;
        } else
        if (view == fragment.diyLayout3) {
            AppPrefs.getInstance().setInt("RGBFramgentColor3", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness3", i);
            LEDRGBFluxFragment.refreshDiySlot(fragment, fragment.diyImage3, fragment.diyText3, 3);
            flag = true;
        } else
        if (view == fragment.diyLayout4) {
            AppPrefs.getInstance().setInt("RGBFramgentColor4", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness4", i);
            LEDRGBFluxFragment.refreshDiySlot(fragment, fragment.diyImage4, fragment.diyText4, 4);
            flag = true;
        } else
        if (view == fragment.diyLayout5) {
            AppPrefs.getInstance().setInt("RGBFramgentColor5", fragment.currentColor);
            AppPrefs.getInstance().setInt("RGBFramgentBrightness5", i);
            LEDRGBFluxFragment.refreshDiySlot(fragment, fragment.diyImage5, fragment.diyText5, 5);
            flag = true;
        } else
        {
            // Views that match no slot return false, which leaves the long press unconsumed.
            flag = false;
        }
        return flag;
    }
}
