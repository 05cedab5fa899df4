/*
 * Receives the text entered for one authorized user device, which is fixed when the listener is
 * built. It passes the text, unchanged, together with that device's DeviceID to the remote
 * settings activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import smb.android.controls.TextCallback;

final class RemoteNameListener implements TextCallback {
    final SettingDeviceRemoteActivity activity;
    private final SOUserDevice device;

    RemoteNameListener(SettingDeviceRemoteActivity setting, SOUserDevice userDevice) {
        activity = setting;
        device = userDevice;
    }

    @Override
    public final void onText(String str) {
        String deviceId = device.DeviceID;
        // The device id and the entered text reach renameAuthorizedDevice.
        activity.renameAuthorizedDevice(deviceId, str);
    }
}
