/*
 * Popup built from DeviceTypePopup with the given title and fixed false and null arguments,
 * keeping a reference to the account activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.DeviceTypePopup;

final class AccountDialog extends DeviceTypePopup {
   final SettingActivityForAccount activity;

   AccountDialog(SettingActivityForAccount activity, Context context, String title) {
      super(context, title, false, null);
      this.activity = activity;
   }
}
