/*
 * Moves the FunctionSelectorView wheel to the previous mode, wrapping from the first item to the
 * last, and shows that item's name.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class FunctionPrevClickListener implements View.OnClickListener {
    final FunctionSelectorView owner;

    FunctionPrevClickListener(FunctionSelectorView view) {
        owner = view;
    }

    public final void onClick(View view) {
        int index = owner.wheelView.getCurrentItem();
        // With 5 items, index 0 wraps to 4.
        if (index > 0)
            index--;
        else
            index = owner.items.size() - 1;
        String name = owner.items.get(index).text;
        owner.modelNameText.setText(name);
        owner.wheelView.setCurrentItem(index, true);
        owner.speedBar.getProgress();
        FunctionSelectorView view2 = owner;
    }
}
