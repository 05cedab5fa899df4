/*
 * Handles the answer to the SSID visibility prompt. Yes restarts the device with the opposite of
 * hideSsidOn. No resets the checkbox to match hideSsidOn.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SsidVisibilityConfirmListener implements BooleanCallback {
    final SsidVisibilityClickListener owner;

    SsidVisibilityConfirmListener(SsidVisibilityClickListener ssidvisibility) {
        owner = ssidvisibility;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            // For example, hideSsidOn true gives restartDevice(false), and hideSsidOn false gives
            // restartDevice(true).
            if(owner.activity.hideSsidOn)
            {
                owner.activity.restartDevice(false);
            }
            else
            {
                owner.activity.restartDevice(true);
            }

        } else {
            owner.activity.chkHideSsid.setChecked(owner.activity.hideSsidOn);
        }
    }
}
