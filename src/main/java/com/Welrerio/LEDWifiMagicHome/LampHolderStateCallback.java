/*
 * Handles the reply to a lamp-holder state request. On success it closes the progress display,
 * decodes the hex reply, sets the header power flag and applies the state to the activity. On
 * failure it shows an error text.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class LampHolderStateCallback implements ResponseCallback {
    final TabLampHolderActivity activity;

    LampHolderStateCallback(TabLampHolderActivity tabLampHolderActivity) {
        this.activity = tabLampHolderActivity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.self.dismissProgress();
        // On error the progress display is closed before the load-failed text and the error code
        // are shown.
        this.activity.showError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), code, message);
    }

    @Override
    public final void onSuccess(Object data) {
        String hex = (String) data;
        this.activity.self.dismissProgress();
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        // A null decode skips both the header flag and the state apply, so the screen keeps its
        // previous values.
        if (state != null) {
            this.activity.getHeadView().setPowerState(state.isConnected());
            TabLampHolderActivity.updateDeviceState(this.activity, state);
        }
    }
}
