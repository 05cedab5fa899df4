/*
 * Routes clicks on the login screen's buttons, by view id, to the activity: log in, retrieve the
 * password, open registration, or close the screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final LoginAccountActivity activity;

    LoginClickListener(LoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_account_login_btnlogin:
                this.activity.login();
                return;
            case R.id.a_account_login_tvRetrievePwd:
                this.activity.retrievePassword();
                return;
            case R.id.a_account_login_btnRegister:
                // Registration is started for a result with request code 102, so the activity's
                // result handler can react when that screen returns.
                this.activity.startActivityForResult(new Intent(this.activity, RegisterAccountActivity.class), 102);
                return;
            case R.id.a_account_login_btnBack:
                this.activity.finish();
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
