/*
 * Handles the result of a power on or off request for the control screen: both paths close the
 * progress dialog first. On failure it shows the error and sets the switch back to the opposite
 * state; on success it keeps the requested state and stores it with the first MAC address as the
 * screen's result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class PowerToggleCallback implements ResponseCallback {
    final ControlLEDBaseActivity activity;

    /**
     * The state that was requested, fixed when the request is made; both outcomes are worked out
     * from it.
     */
    private final boolean turnOn;

    PowerToggleCallback(ControlLEDBaseActivity activity, boolean turnOn) {
        this.activity = activity;
        this.turnOn = turnOn;
    }

    @Override
    public final void onError(int i, String s) {
        activity.progressDialog.dismiss();
        activity.showErrorCode("ON / OFF failed", i, s);
        // The switch is put back to the opposite of the requested state, so the screen shows the
        // state before the failed request.
        activity.setPowerState(!turnOn);
    }

    @Override
    public final void onSuccess(Object o) {
        activity.progressDialog.dismiss();
        activity.setPowerState(turnOn);

        Intent intent = new Intent();
        intent.putExtra("powerState", turnOn);
        // macAddresses must hold at least one entry; only the first is returned, with result code
        // 12 and the new power state.
        intent.putExtra("MacAddress", activity.macAddresses[0]);
        activity.setResult(12, intent);
    }
}
