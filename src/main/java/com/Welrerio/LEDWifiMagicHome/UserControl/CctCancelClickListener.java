/*
 * Click handler for the CctPickerPopup cancel button. It closes the window without saving anything
 * to AppPrefs.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class CctCancelClickListener implements View.OnClickListener {
    final CctPickerPopup owner;
    
    CctCancelClickListener(CctPickerPopup cctPickerPopup) {
        this.owner = cctPickerPopup;
    }
    
    @Override
    public final void onClick(View view) {
        // popupWindow stays null until showAt runs.
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
