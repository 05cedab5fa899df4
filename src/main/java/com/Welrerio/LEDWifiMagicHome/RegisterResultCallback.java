/*
 * Handles the server reply to a registration request. Success shows an OK dialog in which "%@" is
 * replaced by the email, and that dialog's callback finishes the screen with the email. Code 100
 * shows a failure message, and any other outcome goes to the generic handler.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class RegisterResultCallback implements ResultCallback<Boolean> {
    private final String email;
    final RegisterAccountActivity activity;

    RegisterResultCallback(RegisterAccountActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onResult(ApiResult<Boolean> result) {
        this.activity.dismissProgress();
        // The value is unboxed only when the code is 0, because && short-circuits.
        if (result.getErrorCode() == 0 && result.getValue().booleanValue()) {
            RegisterAccountActivity registerAccountActivity = this.activity;
            String string = this.activity.getString(R.string.egisterAccount_AccountSuccess);
            registerAccountActivity.showOkDialog(string, this.activity.getString(R.string.egisterAccount_pleaseUseloginandAccount).replace("%@", this.email), new RegisterDialogCallback(this, this.email));
        } else if (result.getErrorCode() == 100) {
            String string2 = this.activity.getString(R.string.egisterAccount_AccountFailed);
            String string3 = this.activity.getString(R.string.egisterAccount_emailAlredy);
            // Shown through the activity's self field rather than through the activity reference
            // directly.
            this.activity.self.showMessage(string2, string3);
        } else {
            this.activity.handleResult(result);
        }
    }
}
