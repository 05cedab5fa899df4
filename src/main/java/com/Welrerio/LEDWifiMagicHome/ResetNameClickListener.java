package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ResetNameClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    ResetNameClickListener(SettingDeviceActivity setting) {
        activity = setting;
    }

    @Override
    public void onClick(View v) {
        // This is the same showRenameDialog call the rename dialog makes after blank input.
        activity.showRenameDialog(activity.deviceInfo);
    }
}
