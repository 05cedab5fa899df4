/*
 * Handles the server's answer to a login attempt for the given user id and password. On success it
 * stores both in app preferences, returns the user id with result code 202 and closes the screen.
 * On failure it keeps the id, clears the saved password and reports the error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class LoginResultCallback implements ResultCallback<Boolean> {
    private final String password;
    private final String userId;
    final LoginAccountActivity activity;

    LoginResultCallback(LoginAccountActivity activity, String userId, String password) {
        this.activity = activity;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public final void onResult(ApiResult<Boolean> result) {
        this.activity.dismissProgress();
        // A failure is a non-zero error code or a false value; the value is unboxed only when the
        // code is 0, because || short-circuits.
        if (result.getErrorCode() != 0 || !result.getValue().booleanValue()) {
            AppPrefs.getInstance().setString("AccountUserID", this.userId);
            AppPrefs.getInstance().setString("AccountUserPwd", "");
            // Code 100 gets its own message; every other failure goes to the activity's generic
            // handler.
            if (result.getErrorCode() == 100) {
                LoginAccountActivity loginAccountActivity = this.activity;
                String string = this.activity.getString(R.string.oginAccount_problemAu);
                loginAccountActivity.showMessage(string, this.activity.getString(R.string.oginAccount_censorPWorEmail));
                return;
            }
            this.activity.handleResult(result);
            return;
        }
        AppPrefs.getInstance().setString("AccountUserID", this.userId);
        AppPrefs.getInstance().setString("AccountUserPwd", this.password);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("user_id", this.userId);
        // Result code 202 lets the starting activity tell a finished login apart from other
        // results.
        this.activity.setResult(202, returnIntent);
        this.activity.finish();
    }
}
