/*
 * Popup built from DeviceTypePopup with the given title and fixed false and null arguments,
 * keeping a reference to the settings activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.DeviceTypePopup;

final class SettingWaitDialog extends DeviceTypePopup {
   final SettingActivity activity;

   SettingWaitDialog(SettingActivity activity, Context context, String title) {
      super(context, title, false, null);
      this.activity = activity;
   }
}
