/*
 * Click handler that closes the account settings screen by finishing the activity returned from
 * getSelf(), with no result set.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AccountCloseClickListener implements View.OnClickListener {
   final SettingActivityForAccount activity;

   AccountCloseClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.getSelf().finish();
   }
}
