/*
 * Handles long presses on the fragment's four custom fish layouts by opening the color dialog for
 * the matching color view, pairing customFishLayoutN with fishColorViewN.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class FishLayoutLongClickListener implements View.OnLongClickListener {

    final LEDFishFragment fragment;

    FishLayoutLongClickListener(LEDFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean flag;
        // Views are matched by identity, and returning true consumes the long press so the view's
        // click listener does not also fire.
        if (view == fragment.customFishLayout1) {
            LEDFishFragment.showColorDialog(fragment, fragment.fishColorView1);
            flag = true;
        } else
        if (view == fragment.customFishLayout2) {
            LEDFishFragment.showColorDialog(fragment, fragment.fishColorView2);
            flag = true;
        } else
        if (view == fragment.customFishLayout3) {
            LEDFishFragment.showColorDialog(fragment, fragment.fishColorView3);
            flag = true;
        } else
        if (view == fragment.customFishLayout4) {
            LEDFishFragment.showColorDialog(fragment, fragment.fishColorView4);
            flag = true;
        } else
        {
            // Any other view returns false and leaves the long press unconsumed.
            flag = false;
        }
        return flag;
    }
}
