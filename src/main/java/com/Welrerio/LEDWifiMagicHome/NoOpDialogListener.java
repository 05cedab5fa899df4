/*
 * A dialog button listener whose click does nothing. It holds the activity reference but never
 * reads it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SettingDeviceActivity activity;

    NoOpDialogListener(SettingDeviceActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
