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

        // Unchecked closes remote: this phone's authorization (the AppPrefs device id and the
        // MAC address as deviceID) is removed first. Checked opens remote.
        if (!activity.chkOpenRemote.isChecked()) {
            String account = AppPrefs.getInstance().getDeviceUniId();
            String deviceID = activity.deviceInfo.getMacAddress();
            activity.removeAuthorizationAndCloseRemote(account, deviceID);
        } else {
            activity.openRemoteStep1LoadWithSetOpenRemoteAnsy();
        }
    }
}
