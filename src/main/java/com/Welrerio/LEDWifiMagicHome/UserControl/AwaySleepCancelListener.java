/*
 * Click handler for the AwaySleepPopup cancel button. It closes the popup's window without calling
 * onTimerConfirmed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class AwaySleepCancelListener implements View.OnClickListener {
    final AwaySleepPopup owner;
    
    AwaySleepCancelListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void onClick(View view) {
        // popupWindow stays null until showAt runs.
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
