/*
 * Shared click handler for ShortcutPopup that reads the popup's fields directly. An icon tap opens
 * a two-item picture-source menu anchored on the view given to showAt. Confirm reports the bar
 * values, trimmed name and picked bitmap. Both cancel and confirm then dismiss the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

/**
 * Icon, cancel and confirm of ShortcutPopup, told apart by identity.
 */
final class ShortcutPopupClickListener implements View.OnClickListener {
    final ShortcutPopup owner;

    ShortcutPopupClickListener(ShortcutPopup shortcutPopup) {
        this.owner = shortcutPopup;
    }

    @Override
    public final void onClick(View view) {
        // Reference comparison: the three views share this one listener.
        if (view == this.owner.iconImage) {
            // Same picture-source menu as CctIconClickListener; nothing before showAt.
            if (this.owner.anchorView != null) {
                // Keys 1 and 2 tag the two entries; the menu, built with the popup's callback,
                // handles the choice.
                ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
                items.add(new ListValueItem(1, this.owner.context5.getString(R.string.str_profiles_selectedepot)));
                items.add(new ListValueItem(2, this.owner.context5.getString(R.string.str_profiles_selectecamera)));
                ActionSheetPopup menu = new CctPickerSourceMenu(this.owner.callback, this.owner.context5);
                menu.setItems(items);
                menu.showPopup(this.owner.anchorView);
            }
            // Returning here keeps an icon tap from reaching the dismissal below.
            return;
        }
        if (view == this.owner.confirmButton) {
            int warm = this.owner.warmSeekBar.getProgress();
            // Cool is derived as 100 minus warm, so warm 30 gives cool 70.
            this.owner.onShortcutSaved(warm, 100 - warm, this.owner.luminanceSeekBar.getProgress(),
                    this.owner.nameEdit.getText().toString().trim(), this.owner.pickedBitmap,
                    this.owner.speedSeekBar.getProgress());
        }
        // Cancel and confirm both close the popup.
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
