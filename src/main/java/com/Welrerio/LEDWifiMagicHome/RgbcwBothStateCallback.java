package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class RgbcwBothStateCallback implements ResponseCallback {
    final TabRGBCWBothActivity activity;
    private final String deviceId;

    RgbcwBothStateCallback(TabRGBCWBothActivity tabRGBCWBothActivity, String address) {
        this.activity = tabRGBCWBothActivity;
        this.deviceId = address;
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.activity.self.dismissProgress();
        this.activity.showError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), errorCode, message);
    }

    @Override
    public final void onSuccess(Object response) {
        String hex = (String) response;
        // Dismissed before decoding, so the dialog closes even on an undecodable reply.
        this.activity.self.dismissProgress();
        // The hex reply is decoded; a null state skips the header and the apply together.
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        if (state != null) {
            this.activity.getHeadView().setPowerState(state.isConnected());
            // Header flag, then state apply, the same order as the other tab callbacks.
            TabRGBCWBothActivity.updateDeviceState(this.activity, state);
        }
    }
}
