/*
 * Handles the reply to a mini-brightness state request by decoding the hex reply into a state,
 * setting the header power flag and applying the state. Failures close the progress display and
 * show a load-failed text with the error code and message.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class MiniBrightnessStateCallback implements ResponseCallback {
    final TabMiniBrightnessActivity activity;
    private final String deviceId;

    MiniBrightnessStateCallback(TabMiniBrightnessActivity tabMiniBrightnessActivity, String id) {
        this.activity = tabMiniBrightnessActivity;
        this.deviceId = id;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.self.dismissProgress();
        // The progress display is closed before the error text is shown, so it does not stay up
        // over the message.
        this.activity.showError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), code, message);
    }

    @Override
    public final void onSuccess(Object data) {
        // The response must be a hex string, and the cast fails for any other type.
        String hex = (String) data;
        this.activity.self.dismissProgress();
        // Same hex decoder as the other tabs; a null state skips the header and the apply
        // together.
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        if (state != null) {
            this.activity.getHeadView().setPowerState(state.isConnected());
            // The static updateDeviceState takes only the state, without the activity, unlike the
            // CCT and RGB tabs.
            TabMiniBrightnessActivity.updateDeviceState(state);
        }
    }
}
