/*
 * Click handler that closes the settings screen by finishing the activity from getSelf(), without
 * setting a result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingCloseClickListener implements View.OnClickListener {
   final SettingActivity activity;

   SettingCloseClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.getSelf().finish();
   }
}
