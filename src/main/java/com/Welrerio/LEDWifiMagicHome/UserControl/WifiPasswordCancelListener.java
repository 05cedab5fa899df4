/*
 * On click, dismisses the password dialog's popup without calling onPasswordConfirmed, and does
 * nothing if showAt has not yet created the popup.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class WifiPasswordCancelListener implements View.OnClickListener {
    final WifiPasswordDialog owner;

    WifiPasswordCancelListener(WifiPasswordDialog dialog) {
        owner = dialog;
    }

    public final void onClick(View view) {
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
    }
}
