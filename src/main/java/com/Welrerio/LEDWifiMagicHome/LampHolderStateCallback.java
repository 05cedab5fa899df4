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
    public final void onError(int i, String str) {
        this.activity.self.dismissProgress();
        this.activity.showError(this.activity.self.getText(R.string.str_LoadDataFailed).toString(), i, str);
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        // Dismissed before decoding, so the dialog closes even on an undecodable reply.
        this.activity.self.dismissProgress();
        // The hex reply is turned into bytes for the decoder; a null state leaves the header and
        // the state unchanged.
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(str));
        if (state != null) {
            this.activity.getHeadView().setPowerState(state.isConnected());
            // No loaded hook follows here, unlike the CCT and RGBCW callbacks.
            TabLampHolderActivity.updateDeviceState(this.activity, state);
        }
    }
}
