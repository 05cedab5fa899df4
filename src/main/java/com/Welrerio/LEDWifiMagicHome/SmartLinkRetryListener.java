/*
 * Click listener that holds one SmartLinkActivity and passes it to that activity's static start
 * routine on every click.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SmartLinkRetryListener implements View.OnClickListener {
   final SmartLinkActivity activity;

   SmartLinkRetryListener( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   /**
    * Confirm (and retry) starts the link through startSmartLink.
    */
   public final void onClick( View view ) {
      SmartLinkActivity.startSmartLink( this.activity );
   }
}
