/*
 * Completes a command sent to a remote POV lamp: both outcomes hide the progress indicator, an
 * error goes to the default device error handler under the remote-error title, and success shows a
 * short success toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class PovLampCommandCallback implements ResponseCallback {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampCommandCallback(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        lamp.selfRef.dismissProgress();
        lamp.selfRef.onDeviceErrorDefault(this.lamp.getString(R.string.led_errorcode_remote_other_title), errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(Object response) {
        lamp.selfRef.dismissProgress();
        Toast.makeText(lamp.selfRef, lamp.getString(R.string.str_Successfull), Toast.LENGTH_SHORT).show();
    }
}
