/*
 * Opens a fixed download page through an ACTION_VIEW intent, leaving it to whichever installed app
 * handles the address.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AccountDownloadClickListener implements View.OnClickListener {
   final SettingActivityForAccount activity;

   AccountDownloadClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Uri downloadUri = Uri.parse("http://downloads.example/AppDown.aspx");
      Intent intent = new Intent("android.intent.action.VIEW", downloadUri);
      // If no installed app handles the address, startActivity throws ActivityNotFoundException.
      this.activity.startActivity(intent);
   }
}
