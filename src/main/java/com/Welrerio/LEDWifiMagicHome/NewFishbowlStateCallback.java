/*
 * Handles the reply to a new-fishbowl state request by decoding the hex reply and setting the
 * header power flag, or by showing an error text on failure.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class NewFishbowlStateCallback implements ResponseCallback {
    final TabNewFishbowlActivity activity;

    NewFishbowlStateCallback(TabNewFishbowlActivity tabNewFishbowlActivity) {
        this.activity = tabNewFishbowlActivity;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        this.activity.self.dismissProgress();
        // The error text is the fish_devState string, the same one the fish tab uses.
        this.activity.showError((String) this.activity.self.getText(R.string.fish_devState), errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(Object result) {
        String hex = (String) result;
        this.activity.self.dismissProgress();
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        if (state != null) {
            this.activity.getHeadView().setPowerState(state.isConnected());
            // This refresh takes no arguments, so the decoded state only sets the header. A null
            // decode skips both calls.
            TabNewFishbowlActivity.updateDeviceState();
        }
    }
}
