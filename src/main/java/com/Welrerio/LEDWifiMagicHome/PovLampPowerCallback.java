/*
 * Completes a power switch on the POV lamp, keeping the requested state so the power display can
 * be set to it on success or to the opposite state on error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class PovLampPowerCallback implements ResponseCallback {

    final TabRGBWUFOActivityForPOVLamp lamp;
    private final boolean powerOn;

    PovLampPowerCallback(TabRGBWUFOActivityForPOVLamp lamp, boolean powerOn) {
        this.lamp = lamp;
        this.powerOn = powerOn;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        lamp.selfRef.dismissProgress();
        lamp.onDeviceError("ON / OFF failed", errorCode, errorMessage);
        TabRGBWUFOActivityForPOVLamp.showPowerState(lamp, !powerOn);
    }

    @Override
    public final void onSuccess(Object response) {
        lamp.selfRef.dismissProgress();
        TabRGBWUFOActivityForPOVLamp.showPowerState(lamp, powerOn);
        Intent intent = new Intent();
        intent.putExtra("powerState", powerOn);
        intent.putExtra("MacAddress", lamp.addresses[0]);
        // Result code 12 carries the new power state and the first address back to the caller;
        // addresses must hold at least one entry or the index above throws.
        lamp.setResult(12, intent);
    }
}
