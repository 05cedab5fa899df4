/*
 * Handles the reply to a POV lamp state request: the progress indicator is hidden in both
 * outcomes, an error reports a load failure, and a successful hex reply is decoded as a
 * 2014-format state and applied to the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

class PovLampStateCallback implements ResponseCallback {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampStateCallback(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onError(int errorCode, String message) {
        lamp.dismissProgress();
        lamp.onDeviceError(lamp.selfRef.getText(R.string.str_LoadDataFailed).toString(), errorCode, message);
    }

    @Override
    public final void onSuccess(Object response) {
        String hex = (String) response;
        lamp.dismissProgress();
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        // A null decode is skipped with no message.
        if (state != null) {
            TabRGBWUFOActivityForPOVLamp.applyDeviceState(lamp, state);
        }
    }
}
