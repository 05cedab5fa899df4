/*
 * Finishes an asynchronous login attempt for the account name given at construction. It either
 * shows the account and loads its devices, or sends the user to the login screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

final class AccountLoginCallback implements ResultCallback<Boolean> {
   final SettingActivityForAccount activity;
   private final String accountName;

   AccountLoginCallback(SettingActivityForAccount activity, String accountName) {
      this.activity = activity;
      this.accountName = accountName;
   }

   @Override
   public final void onResult(ApiResult<Boolean> result) {
      this.activity.dismissProgress();
      // Success needs both error code 0 and a true value. With code 0 the value must be non-null,
      // because it is unboxed.
      if(result.getErrorCode() == 0 && result.getValue().booleanValue()) {
         this.activity.loginText.setText(this.accountName);
         this.activity.userId = this.accountName;
         this.activity.loadDevices();
      } else {
         Intent loginIntent = new Intent(this.activity.self2, LoginAccountActivity.class);
         this.activity.startActivityForResult(loginIntent, 101);
      }

   }
}
