/*
 * Handles the AwaySleepPopup timer checkbox. Checking shows the time row; unchecking hides it and
 * resets the owner's stored hours and minutes to zero.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.CompoundButton;

final class AwaySleepCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AwaySleepPopup owner;
    
    AwaySleepCheckListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.owner.timeBg.setVisibility(View.VISIBLE);
            return;
        }
        this.owner.timeBg.setVisibility(View.GONE);
        // Zeroing both fields means a later confirm reports a total of 0 minutes.
        this.owner.hours = 0;
        this.owner.minutes = 0;
    }
}
