/*
 * Click handler that sends the user back to the setup wizard through the activity's self2
 * reference, and does nothing else.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AccountActionClickListener implements View.OnClickListener {
   final SettingActivityForAccount activity;

   AccountActionClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.self2.backToSetupWizard();
   }
}
