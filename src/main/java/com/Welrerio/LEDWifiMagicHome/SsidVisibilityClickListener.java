/*
 * A click on the hide-SSID control asks for confirmation. The wording depends on hideSsidOn, and
 * SsidVisibilityConfirmListener acts on the answer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SsidVisibilityClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    SsidVisibilityClickListener(SettingDeviceActivity setting) {
        activity = setting;
    }

    public final void onClick(View view) {
            // If hideSsidOn is true, the dialog offers to show the SSID. If it is false, the
            // dialog offers to hide it.
            String message = activity.hideSsidOn
                ? activity.getString(R.string.hera__ShowSSID)
                : activity.getString(R.string.hera__HideSSID);
            activity.getSelf().showYesNoDialog(
                activity.getString(R.string.str_Note), message,
                new SsidVisibilityConfirmListener(this));
    }
}
