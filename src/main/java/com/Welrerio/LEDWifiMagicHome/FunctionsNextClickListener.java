/*
 * Steps the mode wheel forward one item, wrapping from the last item to the first. Outside remote
 * control mode it then sends the new mode with the current speed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class FunctionsNextClickListener implements View.OnClickListener {

    final LEDFunctionsFragment fragment;

    FunctionsNextClickListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = fragment.pickWheelView.getCurrentItem();
        int j;
        // Wrap around to the first item
        if (i < fragment.items.size() - 1) {
            j = i + 1;
        } else {
            j = 0;
        }
        LEDFunctionsFragment.selectItem(fragment, j);
        // Speed progress is turned into a fraction, so 75 becomes 0.75; in remote control mode
        // only the selection changes.
        float f = (float) LEDFunctionsFragment.getSpeedProgress(fragment) / 100F;
        if (!fragment.isRemoteControl) {
            LEDFunctionsFragment.sendModeCommand(fragment, j, f);
        }
    }
}
