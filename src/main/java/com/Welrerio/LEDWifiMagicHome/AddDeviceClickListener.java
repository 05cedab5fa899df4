/*
 * Turns a tap into a call to the static account-settings opener of the activity it was built with,
 * and keeps no other state.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Opens the account settings on tap.
 */
final class AddDeviceClickListener implements View.OnClickListener {
    AddDeviceClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    final DeviceListActivity activity;

    @Override
    public final void onClick(View v) {
        DeviceListActivity.openAccountSettings(activity);
    }
}
