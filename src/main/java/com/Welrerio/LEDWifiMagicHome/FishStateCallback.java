/*
 * Handles the reply to a fish-tab state request by closing the progress display, decoding the hex
 * reply and setting the header's power flag from it, or by showing an error text on failure.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class FishStateCallback implements ResponseCallback {
    final TabFishActivity activity;

    FishStateCallback(TabFishActivity tabFishActivity) {
        this.activity = tabFishActivity;
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.activity.self.dismissProgress();
        // The error text is the fish_devState string, not the load-failed string used by the other
        // tabs.
        this.activity.showError((String) this.activity.self.getText(R.string.fish_devState), errorCode, message);
    }

    @Override
    public final void onSuccess(Object response) {
        String hex = (String) response;
        this.activity.self.dismissProgress();
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        // A null decode skips both the header update and the refresh call.
        if (state != null) {
            this.activity.getHeadView().setPowerState(state.isConnected());
            // This refresh takes no state, so the decoded value only feeds the header flag.
            TabFishActivity.updateDeviceState();
        }
    }
}
