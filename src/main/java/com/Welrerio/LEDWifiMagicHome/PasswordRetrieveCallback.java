/*
 * Shows the outcome of a password-reset request for the given email on the login screen, after
 * closing the progress indicator. Success and error code 100 each get a message in which "%@" is
 * replaced by the email. Every other outcome goes to the activity's generic result handler.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class PasswordRetrieveCallback implements ResultCallback<Boolean> {
    private final String email;
    final LoginAccountActivity activity;

    PasswordRetrieveCallback(LoginAccountActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onResult(ApiResult<Boolean> result) {
        this.activity.dismissProgress();
        // The value is unboxed only when the code is 0, because && short-circuits.
        if (result.getErrorCode() == 0 && result.getValue().booleanValue()) {
            LoginAccountActivity loginAccountActivity = this.activity;
            String string = this.activity.getString(R.string.oginAccount_sentPW);
            loginAccountActivity.showMessage(string, this.activity.getString(R.string.oginAccount_instructionEmail).replace("%@", this.email));
        } else if (result.getErrorCode() == 100) {
            LoginAccountActivity loginAccountActivity2 = this.activity;
            String string2 = this.activity.getString(R.string.oginAccount_sentFailed);
            loginAccountActivity2.showMessage(string2, this.activity.getString(R.string.oginAccount_existEmail).replace("%@", this.email));
        } else {
            // This branch also covers code 0 with a false value.
            this.activity.handleResult(result);
        }
    }
}
