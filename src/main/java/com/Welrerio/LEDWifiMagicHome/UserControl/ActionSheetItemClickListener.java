/*
 * Turns a tap on an action sheet row into a call to the owner's onItemChosen, then closes the
 * popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

final class ActionSheetItemClickListener implements AdapterView.OnItemClickListener {
	final ActionSheetPopup owner;
    
    ActionSheetItemClickListener(ActionSheetPopup popup){
    	owner = popup;
    }

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The position indexes owner.items, the list the adapter shows, so row and item match;
		// setItems must have been called first.
		ListValueItem selectedItem = owner.items.get(arg2); 
        owner.onItemChosen(arg2, selectedItem);
        owner.dismissPopup();
	}
}
