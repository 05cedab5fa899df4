package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

/**
 * Applies decoded lamp state only. The head view's connected flag is not touched here.
 */
class PovLampStateCallback implements ResponseCallback {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampStateCallback(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onError(int i, String s) {
        lamp.dismissProgress();
        lamp.onDeviceError(lamp.selfRef.getText(R.string.str_LoadDataFailed).toString(), i, s);
    }

    @Override
    public final void onSuccess(Object paramObject) {
        // The payload must be a hex string. A null decode leaves the lamp state unchanged.
        String s1 = (String) paramObject;
        lamp.dismissProgress();
        DeviceStateInfoBase2014 deviceStateInfoBase2014 = DeviceStateDecoder.decode(HexUtil.hexToBytes(s1));
        if (deviceStateInfoBase2014 != null) {
            TabRGBWUFOActivityForPOVLamp.applyDeviceState(lamp, deviceStateInfoBase2014);
        }
    }
}
