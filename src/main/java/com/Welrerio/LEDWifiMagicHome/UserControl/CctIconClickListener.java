/*
 * Tapping the CctPickerPopup icon opens an action sheet with two picture-source items, valued 1
 * and 2. The choice goes to the popup's ShortcutCallback through CctPickerSourceMenu.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

final class CctIconClickListener implements View.OnClickListener {
    final CctPickerPopup owner;
    
    CctIconClickListener(CctPickerPopup cctPickerPopup) {
        this.owner = cctPickerPopup;
    }
    
    @Override
    public final void onClick(View v) {
        final CctPickerPopup cctPickerPopup = this.owner;
        // anchorView is set by showAt; before that the tap does nothing.
        if (cctPickerPopup.anchorView != null) {
            ArrayList<ListValueItem> arrayList = new ArrayList<ListValueItem>();
            arrayList.add(new ListValueItem(1, cctPickerPopup.context2.getString(R.string.str_profiles_selectedepot)));
            arrayList.add(new ListValueItem(2, cctPickerPopup.context2.getString(R.string.str_profiles_selectecamera)));
            // The menu maps value 1 to onPrimaryAction and value 2 to onSecondaryAction.
            ActionSheetPopup actionSheetPopup = new CctPickerSourceMenu(cctPickerPopup.callback, cctPickerPopup.context2);
            actionSheetPopup.setItems(arrayList);
            actionSheetPopup.showPopup(cctPickerPopup.anchorView);
        }
    }
}
