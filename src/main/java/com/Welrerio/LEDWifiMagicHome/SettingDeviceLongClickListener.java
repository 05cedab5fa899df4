/*
 * Long-pressing the view calls toggleSecurityVisible on the device screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SettingDeviceLongClickListener implements View.OnLongClickListener {
   final SettingDeviceActivity activity;

   SettingDeviceLongClickListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onLongClick(View view) {
      SettingDeviceActivity.toggleSecurityVisible(this.activity);
      // Returning true consumes the long press, so no ordinary click follows it.
      return true;
   }
}
