package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

/**
 * Menu of picture sources. It hands the choice to the owning popup's callback.
 */
final class CctPickerSourceMenu extends ActionSheetPopup {
    final CctPickerPopup owner;
    
    CctPickerSourceMenu(CctPickerPopup cctPickerPopup, Context context) {
        super(context);
        this.owner = cctPickerPopup;
    }
    
    @Override
    public final void onItemChosen(int position, ListValueItem item) {
        // The ids match those built in CctIconClickListener. Any other id is ignored.
        if (item.value == 1) {
            this.owner.callback.onPrimaryAction();
        } else if (item.value == 2) {
            this.owner.callback.onSecondaryAction();
        }
    }
}
