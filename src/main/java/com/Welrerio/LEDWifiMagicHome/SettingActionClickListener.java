/*
 * Click handler that returns to the setup wizard through the activity's self reference, and does
 * nothing else.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingActionClickListener implements View.OnClickListener {
   final SettingActivity activity;

   SettingActionClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.self.backToSetupWizard();
   }
}
