package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AccountSyncClickListener implements View.OnClickListener {
   final SettingActivityForAccount activity;

   AccountSyncClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Sync button handler. The refresh work is left to refreshDeviceList.
      SettingActivityForAccount.refreshDeviceList(this.activity);
   }
}
