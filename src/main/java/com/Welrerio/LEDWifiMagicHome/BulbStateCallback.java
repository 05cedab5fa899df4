/*
 * Receives the reply to a bulb state request and updates the RGBW bulb screen from it, hiding the
 * progress indicator first in both the error and the success case.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class BulbStateCallback implements ResponseCallback {

    final TabRGBWBlubActivity activity;
    private final String deviceAddress;

    BulbStateCallback(TabRGBWBlubActivity activity, String deviceAddress) {
        this.activity = activity;
        this.deviceAddress = deviceAddress;
    }

    @Override
    public final void onError(int errorCode, String message) {
        activity.selfRef.dismissProgress();
        activity.showError(activity.selfRef.getText(R.string.str_LoadDataFailed).toString(), errorCode, message);
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast expects the success payload to be a hex string; a payload of any other type
        // throws ClassCastException here.
        String hex = (String) response;
        activity.selfRef.dismissProgress();
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        // When decoding yields null, neither the header nor the bulb controls change and no
        // message is shown.
        if (state != null) {
            activity.getHeadView().setPowerState(state.isConnected());
            TabRGBWBlubActivity.applyDeviceState(activity, state);
        }
    }
}
