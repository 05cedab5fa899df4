/*
 * Moves the FunctionSelectorView wheel to the next mode, wrapping from the last item to the first,
 * and shows that item's name.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class FunctionNextClickListener implements View.OnClickListener {
    final FunctionSelectorView owner;

    FunctionNextClickListener(FunctionSelectorView view) {
        owner = view;
    }

    public final void onClick(View view) {
        int index = owner.wheelView.getCurrentItem();
        // With 5 items, index 4 wraps to 0.
        if (index < owner.items.size() - 1)
            index++;
        else
            index = 0;
        String name = owner.items.get(index).text;
        owner.modelNameText.setText(name);
        owner.wheelView.setCurrentItem(index, true);
        owner.speedBar.getProgress();
        FunctionSelectorView view2 = owner;
    }
}
