/*
 * Click handler that opens the help screen through the activity's openActivity helper, passing
 * HelpActivity as the target class.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AccountHelpClickListener implements View.OnClickListener {
   final SettingActivityForAccount activity;

   AccountHelpClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.openActivity(HelpActivity.class);
   }
}
