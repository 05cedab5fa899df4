/*
 * Dispatches long presses on the profile grid to one of four fragment editors, by comparing the
 * view against each known field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ProfileLongClickListener implements View.OnLongClickListener {
    final LEDCCT_ProfilesLightFragment fragment;
    ProfileLongClickListener(LEDCCT_ProfilesLightFragment f) { fragment = f; }
    public final boolean onLongClick(View view) {
        // Views 11 to 13 open the power editor, and views 14, 21 to 24, 31 and 32 open the value
        // editor. Views 33 and 34 open the speed editor. Each call passes its own view plus the
        // two-digit number that identifies the cell, so a number must stay unique and match its
        // view.
        if (view == fragment.view11) {
            LEDCCT_ProfilesLightFragment.onPowerLongClick(fragment, fragment.view11, 11);
            return true;
        }
        if (view == fragment.view12) {
            LEDCCT_ProfilesLightFragment.onPowerLongClick(fragment, fragment.view12, 12);
            return true;
        }
        if (view == fragment.view13) {
            LEDCCT_ProfilesLightFragment.onPowerLongClick(fragment, fragment.view13, 13);
            return true;
        }
        if (view == fragment.view14) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view14, 14);
            return true;
        }
        if (view == fragment.view21) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view21, 21);
            return true;
        }
        if (view == fragment.view22) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view22, 22);
            return true;
        }
        if (view == fragment.view23) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view23, 23);
            return true;
        }
        if (view == fragment.view24) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view24, 24);
            return true;
        }
        if (view == fragment.view31) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view31, 31);
            return true;
        }
        if (view == fragment.view32) {
            LEDCCT_ProfilesLightFragment.onValueLongClick(fragment, fragment.view32, 32);
            return true;
        }
        if (view == fragment.view33) {
            LEDCCT_ProfilesLightFragment.onSpeedLongClick(fragment, fragment.view33, 33);
            return true;
        }
        if (view == fragment.view34) {
            LEDCCT_ProfilesLightFragment.onSpeedLongClick(fragment, fragment.view34, 34);
            return true;
        }
        // The four step layouts pass their own value, field and extra rather than a number. Each
        // layoutN goes with valueN, fieldN and extraN.
        if (view == fragment.layout1) {
            LEDCCT_ProfilesLightFragment.onStepLongClick(fragment, fragment.layout1, fragment.value1, fragment.field1, fragment.extra1);
            return true;
        }
        if (view == fragment.layout2) {
            LEDCCT_ProfilesLightFragment.onStepLongClick(fragment, fragment.layout2, fragment.value2, fragment.field2, fragment.extra2);
            return true;
        }
        if (view == fragment.layout3) {
            LEDCCT_ProfilesLightFragment.onStepLongClick(fragment, fragment.layout3, fragment.value3, fragment.field3, fragment.extra3);
            return true;
        }
        if (view == fragment.layout4) {
            LEDCCT_ProfilesLightFragment.onStepLongClick(fragment, fragment.layout4, fragment.value4, fragment.field4, fragment.extra4);
            return true;
        }
        // Any other view is not consumed, so its regular long-click handling still applies. Each
        // matched branch returns true.
        return false;
    }
}
