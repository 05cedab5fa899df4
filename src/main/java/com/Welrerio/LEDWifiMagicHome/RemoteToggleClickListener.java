package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class RemoteToggleClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity activity;

    RemoteToggleClickListener(SettingDeviceRemoteActivity setting)
    {
        activity = setting;
    }

    @Override
    public final void onClick(View v) {

        // Unchecked opens remote, using the AppPrefs device id as the account and the firmware as
        // deviceID. Checked closes remote.
        if (!activity.chkOpenRemote.isChecked()) {
            String account = AppPrefs.getInstance().getDeviceUniId();
            String deviceID = activity.deviceInfo.getFirmware();
            activity.openRemote(account, deviceID);
        } else {
            activity.closeRemote();
        }
    }
}
