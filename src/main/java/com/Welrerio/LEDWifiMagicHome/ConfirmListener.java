package com.Welrerio.LEDWifiMagicHome;

final class ConfirmListener
    implements smb.android.controls.BooleanCallback
{

        final SettingDeviceActivity SettingDeviceActivity1;

    ConfirmListener(com.Welrerio.LEDWifiMagicHome.SettingDeviceActivity HBSettingsActivity1)
    {
        SettingDeviceActivity1 = HBSettingsActivity1;
    }

    @Override
    public final void onResult(boolean flag)
    {
       // resetDevice runs only on a yes answer; a no does nothing.
       if(flag)
       {
           SettingDeviceActivity1.resetDevice();
       }

    }
}
