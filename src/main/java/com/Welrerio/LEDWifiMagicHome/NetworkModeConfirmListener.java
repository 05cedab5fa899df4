/*
 * Handles the answer to the close-network-mode prompt. Yes calls applySettings. No re-checks
 * chkStaCheck, which restores the checkbox.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class NetworkModeConfirmListener implements BooleanCallback {
    final NetworkModeClickListener owner;

    NetworkModeConfirmListener(NetworkModeClickListener networkmode) {
        owner = networkmode;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            owner.activity.applySettings();
        } else {
            owner.activity.chkStaCheck.setChecked(true);
        }
    }
}
