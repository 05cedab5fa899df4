package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class StripStateCallback implements ResponseCallback {

    final TabStripActivity activity;

    StripStateCallback(TabStripActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int i, String s) {
        activity.selfRef.dismissProgress();
        activity.showError(activity.selfRef.getText(R.string.str_LoadDataFailed).toString(), i, s);
    }

    @Override
    public final void onSuccess(Object paramObject) {
        // The payload must be a hex string. A null decode skips both the indicator update and the
        // refresh.
        String s1 = (String) paramObject;
        activity.selfRef.dismissProgress();
        DeviceStateInfoBase2014 deviceStateInfoBase2014 = DeviceStateDecoder.decode(HexUtil.hexToBytes(s1));
        if (deviceStateInfoBase2014 != null) {
            activity.getHeadView().setPowerState(deviceStateInfoBase2014.isConnected());
            // The static refresh runs only after a successful decode.
            TabStripActivity.onStateLoaded();
        }
    }
}
