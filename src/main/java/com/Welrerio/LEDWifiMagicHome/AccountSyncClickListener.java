package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AccountSyncClickListener implements View.OnClickListener {
   final SettingActivityForAccount activity;

   AccountSyncClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Login button handler. The login or logout work is left to onLoginClick.
      SettingActivityForAccount.onLoginClick(this.activity);
   }
}
