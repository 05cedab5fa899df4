/*
 * Handles the answer from the confirmation dialog. Yes calls fetchDeviceInfo on the activity,
 * reached through the owning click listener. No does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class FactoryResetConfirmListener implements BooleanCallback {
    final FactoryResetClickListener owner;

    FactoryResetConfirmListener(FactoryResetClickListener factoryreset) {
        owner = factoryreset;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            owner.activity.fetchDeviceInfo();
        }
    }
}
