/*
 * A click opens a yes/no dialog with the note title and the load-factory message.
 * FactoryResetConfirmListener takes the answer and reaches the activity through this listener's
 * activity field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class FactoryResetClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    FactoryResetClickListener(SettingDeviceActivity setting) {
        activity = setting;
    }

    @Override
    public final void onClick(View view) {
        activity.getSelf().showYesNoDialog(
            activity.getString(R.string.str_Note),
            activity.getString(R.string.java_Confirm_to_load_factory),
            new FactoryResetConfirmListener(this));
    }
}
