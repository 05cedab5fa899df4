/*
 * Stores the wiring type picked from an action sheet for one device, keyed by the MAC given at
 * construction, in the shared AppPrefs store.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class AccountWiringTypeMenuListener extends ActionSheetPopup {
   final SettingActivityForAccount activity;
   private final Bundle extras;
   private final String mac;
   /**
    * When this is set and extras is non-null, a choice also opens TabRGBMiniActivity with the
    * chosen type added to extras.
    */
   private final boolean startRgbMini;

   AccountWiringTypeMenuListener(SettingActivityForAccount activity, Context context, String mac) {
      super(context);
      this.activity = activity;
      this.mac = mac;
      this.startRgbMini = false;
      this.extras = null;
   }

   @Override
   public final void onItemChosen(int position, ListValueItem item) {
      int defaultType = 1;
      int wiringType;
      // Value 1 maps to type 1 and value 2 to type 2. Any other value maps to type 0, so value 3
      // stores 0.
      if(item.value == 1) {
         wiringType = defaultType;
      } else if(item.value == 2) {
         wiringType = 2;
      } else {
         wiringType = 0;
      }

      AppPrefs.getInstance().setWiringType(this.mac, wiringType);
      if(this.startRgbMini && this.extras != null) {
         this.extras.putInt("WiringType", wiringType);
         Intent intent = new Intent(this.activity.getSelf(), TabRGBMiniActivity.class);
         intent.putExtras(this.extras);
         this.activity.getSelf().startActivity(intent);
      }

   }
}
