/*
 * An access-point info popup. On submit, it passes the entered SSID, the password-required flag
 * and the password straight to the settings activity's applyDeviceSettings.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.ApWifiInfoPopup;

final class ApplyListener extends ApWifiInfoPopup
{
    final SettingDeviceActivity activity;

    ApplyListener(SettingDeviceActivity setting, Context context)
    {
        super(context);
        activity = setting;
    }

    public final void onApSubmit(String apSsid, boolean apNeedPwd, String apPwd)
    {
        activity.applyDeviceSettings(apSsid, apNeedPwd, apPwd);
    }
}
