/*
 * Steps the mode wheel back one item, wrapping from the first item to the last. Outside remote
 * control mode it then sends the new mode with the current speed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class FunctionsPrevClickListener implements View.OnClickListener {

    final LEDFunctionsFragment fragment;

    FunctionsPrevClickListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = fragment.pickWheelView.getCurrentItem();
        int j;
        // Wrap around to the last item
        if (i > 0) {
            j = i - 1;
        } else {
            // With 5 items, pressing at item 0 selects item 4.
            j = fragment.items.size() - 1;
        }
        LEDFunctionsFragment.selectItem(fragment, j);
        float f = (float) LEDFunctionsFragment.getSpeedProgress(fragment) / 100F;
        // Nothing is sent in remote control mode, while the wheel and seek bar listeners send a
        // remote command in that mode.
        if (!fragment.isRemoteControl) {
            LEDFunctionsFragment.sendModeCommand(fragment, j, f);
        }
    }
}
