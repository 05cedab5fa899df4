/*
 * Tapping the AwaySleepPopup time row opens its time picker by delegating to
 * AwaySleepPopup.showTimePicker.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class AwaySleepTimeClickListener implements View.OnClickListener {
    final AwaySleepPopup owner;
    
    AwaySleepTimeClickListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void onClick(View view) {
        AwaySleepPopup.showTimePicker(this.owner);
    }
}
