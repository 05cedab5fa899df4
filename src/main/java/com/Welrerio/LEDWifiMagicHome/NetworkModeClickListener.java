/*
 * Reads chkStaCheck when clicked. If it is unchecked, a confirmation dialog is shown and
 * NetworkModeConfirmListener handles it. If it is checked, openCurrentWifiSettings runs directly.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class NetworkModeClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    NetworkModeClickListener(SettingDeviceActivity setting) {
        activity = setting;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.chkStaCheck.isChecked()) {
            activity.getSelf().showYesNoDialog(
                activity.getString(R.string.str_Note),
                activity.getString(R.string.java_Confirm_close_network_mode),
                new NetworkModeConfirmListener(this));
            // Returning here skips openCurrentWifiSettings while the dialog waits for an answer.
            return;
        }
        activity.openCurrentWifiSettings();
    }
}
