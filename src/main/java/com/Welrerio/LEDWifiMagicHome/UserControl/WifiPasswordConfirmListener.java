/*
 * Checks the trimmed password against the network's security type before accepting it. WEP keys
 * must have one of four lengths, and the security is relabelled WEP-A or WEP-H. Other secured
 * networks need at least 8 characters, and open networks accept any password. On failure a toast
 * is shown and the dialog stays open.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.R;

final class WifiPasswordConfirmListener implements View.OnClickListener {
    final WifiPasswordDialog owner;

    WifiPasswordConfirmListener(WifiPasswordDialog dialog) {
        owner = dialog;
    }

    public final void onClick(View view) {
        String password = owner.passwordText.getText().toString().trim();
        if (owner.wifiInfo.getSecurity().startsWith("WEP")) {
            // WEP keys: 5 or 13 ASCII characters, or 10 or 26 hex digits
            if (password.length() == 5 ||  password.length() == 13)
                owner.wifiInfo.setSecurity("WEP-A");
            else if (password.length() == 10 || password.length() == 26)
                owner.wifiInfo.setSecurity("WEP-H");
            else {
                Toast.makeText(owner.getContext(), R.string.ToRouter_password_WEP, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            // NONE is compared case-insensitively, so an open network accepts even an empty
            // password.
            if (!owner.wifiInfo.getSecurity().equalsIgnoreCase("NONE") &&  password.length() < 8) {
                Toast.makeText(owner.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
        owner.onPasswordConfirmed(owner.wifiInfo, password);
    }
}
