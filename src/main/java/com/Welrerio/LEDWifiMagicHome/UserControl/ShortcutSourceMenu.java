package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

/**
 * Menu of picture sources of ShortcutPopup. It hands the choice to the popup's callback.
 */
final class ShortcutSourceMenu extends ActionSheetPopup {
    final ShortcutPopup owner;

    ShortcutSourceMenu(ShortcutPopup shortcutPopup, Context context) {
        super(context);
        this.owner = shortcutPopup;
    }

    @Override
    public final void onItemChosen(int position, ListValueItem item) {
        // The ids match those built in ShortcutPopupClickListener.
        if (item.value == 1) {
            this.owner.callback.onPrimaryAction();
        } else if (item.value == 2) {
            this.owner.callback.onSecondaryAction();
        }
    }
}
