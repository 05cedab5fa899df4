/*
 * Click handler that opens the help screen through the activity's openActivity helper, with
 * HelpActivity as the target.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingHelpClickListener implements View.OnClickListener {
   final SettingActivity activity;

   SettingHelpClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.openActivity(HelpActivity.class);
   }
}
