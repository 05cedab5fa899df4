package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class CctDeviceStateCallback implements ResponseCallback {
    final TabCCTCeilingActivity activity;
    private final String deviceId;

    CctDeviceStateCallback(TabCCTCeilingActivity tabCCTCeilingActivity, String id) {
        this.activity = tabCCTCeilingActivity;
        this.deviceId = id;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.self.dismissProgress();
        this.activity.showError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), code, message);
    }

    @Override
    public final void onSuccess(Object data) {
        String hex = (String) data;
        // Progress is dismissed before decoding, so the dialog closes even when the reply decodes
        // to null.
        this.activity.self.dismissProgress();
        // The reply is a hex string turned into bytes for the decoder; a null state skips the
        // header and the apply together.
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        if (state != null) {
            // Order is header flag, then updateDeviceState.
            this.activity.getHeadView().setPowerState(state.isConnected());
            TabCCTCeilingActivity.updateDeviceState(this.activity, state);
        }
    }
}
