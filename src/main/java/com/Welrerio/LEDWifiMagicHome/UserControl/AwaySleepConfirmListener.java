/*
 * Confirm handler for AwaySleepPopup. It reads the sliders and the stored timer, turns them into
 * percentages and a minute total, passes them to onTimerConfirmed, then closes the window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class AwaySleepConfirmListener implements View.OnClickListener {
    final AwaySleepPopup owner;
    
    AwaySleepConfirmListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }
    
    @Override
    public final void onClick(View view) {
        int warmRatio = this.owner.warmSeekBar.getProgress();
        // Cool is the complement of warm, e.g. warm 75 gives cool 25.
        int coolRatio = 100 - this.owner.warmSeekBar.getProgress();
        // E.g. 1 hour and 30 minutes gives 90.
        int totalTime = (this.owner.hours * 60) + this.owner.minutes;
        // Arguments are passed as cool, warm, luminance, minutes, in that order.
        this.owner.onTimerConfirmed(coolRatio, warmRatio, this.owner.luminanceSeekBar.getProgress(), totalTime);
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
