/*
 * Handles the answer to the bind prompt. A yes opens the login screen for a result with request
 * code 101, the same code AccountLoginCallback uses. A no does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.BooleanCallback;

final class AccountBindConfirmCallback implements BooleanCallback {
   final AccountDeviceMenuListener wrapper;

   AccountBindConfirmCallback(AccountDeviceMenuListener wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onResult(boolean confirmed) {
      if(confirmed) {
         Intent loginIntent = new Intent(this.wrapper.activity.self2, LoginAccountActivity.class);
         this.wrapper.activity.startActivityForResult(loginIntent, 101);
      }

   }
}
