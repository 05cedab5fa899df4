/*
 * Click handler for the station password label. What it shows next depends on the label's current
 * text and on the activity's deviceStatus.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

// Toggles between the masked and the plain station password.
final class PasswordToggleClickListener implements View.OnClickListener {

    final SettingDeviceActivity activity;

    PasswordToggleClickListener(SettingDeviceActivity setting)
    {
        activity = setting;
    }

    public final void onClick(View v) {
        // When staSecurity is NONE, in any letter case, there is nothing to toggle.
        if(activity.self.deviceStatus.staSecurity.equalsIgnoreCase("NONE"))
        {
            return;
        }
        // Leading asterisks mean the password is masked, so staPassword is shown. Any other text
        // is masked again, with a hint line.
        if (activity.tvStaPassword.getText().toString().startsWith("********")) {
            activity.tvStaPassword.setText(activity.self.deviceStatus.staPassword);
        } else {
            activity.tvStaPassword.setText("********\n" + activity.getString(R.string.SETTINGS_SHOWPASSWARD));
        }
    }
}
