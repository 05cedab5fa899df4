/*
 * Click listener that closes SmartLinkActivity by finishing the activity returned from getSelf.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SmartLinkCancelListener implements View.OnClickListener {
   final SmartLinkActivity activity;

   SmartLinkCancelListener( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   public final void onClick( View view ) {
      this.activity.getSelf().finish();
   }
}
