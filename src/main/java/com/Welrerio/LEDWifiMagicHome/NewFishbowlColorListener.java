/*
 * Stores each picked value as the fragment's level and sends it at once as the scene color; the
 * seek bar listener reuses that stored level.
 */
package com.Welrerio.LEDWifiMagicHome;

final class NewFishbowlColorListener implements com.Welrerio.LEDWifiMagicHome.View.ColorSelectListener {

    final LEDNewFishbowlFragment fragment;

    NewFishbowlColorListener(LEDNewFishbowlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPickedValue(Integer integer) {
        fragment.level = integer.intValue();
        LEDNewFishbowlFragment.sendSceneColor(fragment, integer.intValue());
    }
}
