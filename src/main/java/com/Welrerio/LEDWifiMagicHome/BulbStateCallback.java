package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

/**
 * Handles the hex-string reply of a bulb state request.
 */
final class BulbStateCallback implements ResponseCallback {

    final TabRGBWBlubActivity activity;
    private final String deviceAddress;

    BulbStateCallback(TabRGBWBlubActivity activity, String deviceAddress) {
        this.activity = activity;
        this.deviceAddress = deviceAddress;
    }

    @Override
    public final void onError(int i, String s) {
        // Progress is dismissed before the error is shown, so the spinner never stays up behind
        // it.
        activity.selfRef.dismissProgress();
        activity.showError(activity.selfRef.getText(R.string.str_LoadDataFailed).toString(), i, s);
    }

    @Override
    public final void onSuccess(Object paramObject) {
        // The payload must be a hex string. It is turned into bytes and then decoded, and a null
        // decode leaves the screen unchanged.
        String s1 = (String) paramObject;
        activity.selfRef.dismissProgress();
        DeviceStateInfoBase2014 deviceStateInfoBase2014 = DeviceStateDecoder.decode(HexUtil.hexToBytes(s1));
        if (deviceStateInfoBase2014 != null) {
            activity.getHeadView().setPowerState(deviceStateInfoBase2014.isConnected());
            TabRGBWBlubActivity.applyDeviceState(activity, deviceStateInfoBase2014);
        }
    }
}
