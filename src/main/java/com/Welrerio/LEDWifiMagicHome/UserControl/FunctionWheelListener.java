/*
 * When the FunctionSelectorView wheel is turned, shows the name of the item now at its current
 * position and re-selects that position with animation.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelListener;

final class FunctionWheelListener implements WheelListener {
    final FunctionSelectorView owner;

    FunctionWheelListener(FunctionSelectorView view) {
        owner = view;
    }

    public final void onWheelTurned() {
        int index = owner.wheelView.getCurrentItem();
        String name = owner.items.get(index).text;
        owner.modelNameText.setText(name);
        owner.wheelView.setCurrentItem(index, true);
        owner.speedBar.getProgress();
        FunctionSelectorView view = owner;
    }
}
