package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.ShortcutCallback;

/**
 * Menu of picture sources. It hands the choice to the owning popup's callback (CctPickerPopup,
 * ShortcutPopup).
 */
final class CctPickerSourceMenu extends ActionSheetPopup {
    final ShortcutCallback callback;
    
    CctPickerSourceMenu(ShortcutCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }
    
    @Override
    public final void onItemChosen(int position, ListValueItem item) {
        // The ids match those built in CctIconClickListener. Any other id is ignored.
        if (item.value == 1) {
            this.callback.onPrimaryAction();
        } else if (item.value == 2) {
            this.callback.onSecondaryAction();
        }
    }
}
