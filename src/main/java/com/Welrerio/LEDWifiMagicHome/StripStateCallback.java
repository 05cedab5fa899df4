/*
 * Handles the reply to a strip state request: the progress indicator is hidden either way, errors
 * show a load-failure message, and a successful hex reply is decoded so the header shows the
 * connection state before the static onStateLoaded hook runs.
 */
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
    public final void onError(int errorCode, String errorMessage) {
        activity.selfRef.dismissProgress();
        activity.showError(activity.selfRef.getText(R.string.str_LoadDataFailed).toString(), errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(Object result) {
        String hex = (String) result;
        activity.selfRef.dismissProgress();
        DeviceStateInfoBase2014 state = DeviceStateDecoder.decode(HexUtil.hexToBytes(hex));
        // Only the connection flag from the decoded state reaches the screen; a null decode skips
        // both calls.
        if (state != null) {
            activity.getHeadView().setPowerState(state.isConnected());
            TabStripActivity.onStateLoaded();
        }
    }
}
