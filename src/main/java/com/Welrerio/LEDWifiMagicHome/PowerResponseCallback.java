/*
 * Handles the web service reply to a power on/off request. It updates the head view's power switch
 * and, on success, returns the new state to the calling activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

final class PowerResponseCallback implements com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback {
    final LEDControlTabFragmentActivityBase tabActivity;
    /**
     * The power state that was requested; on error the switch is set to its opposite.
     */
    private final boolean powerOn;
    PowerResponseCallback(LEDControlTabFragmentActivityBase owner, boolean isOn) { tabActivity = owner; powerOn = isOn; }
    public final void onError(int code, String message) {
        tabActivity.activity.dismissProgress();
        tabActivity.showError("ON / OFF failed", code, message);
        tabActivity.getHeadView().setPowerState(!powerOn);
    }
    public final void onSuccess(Object data) {
        tabActivity.activity.dismissProgress();
        tabActivity.getHeadView().setPowerState(powerOn);
        Intent intent = new Intent();
        intent.putExtra("powerState", powerOn);
        // Only the first device address is reported, so deviceAddresses must hold at least one
        // entry.
        intent.putExtra("MacAddress", tabActivity.deviceAddresses[0]);
        tabActivity.setResult(12, intent);
    }
}
