/*
 * Routes clicks on the registration screen by view id: the register button starts registration on
 * the activity, back closes the screen, and any other view is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterAccountActivity activity;

    RegisterClickListener(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_account_register_btnRegister:
                this.activity.register();
                return;
            case R.id.a_account_register_btnBack:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
