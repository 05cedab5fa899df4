/*
 * Click handler that closes the device settings screen by finishing the activity returned from
 * getSelf(), with no result set.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingDeviceCloseClickListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceCloseClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.getSelf().finish();
   }
}
