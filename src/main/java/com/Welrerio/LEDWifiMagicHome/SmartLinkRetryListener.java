package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SmartLinkRetryListener implements View.OnClickListener {
   final SmartLinkActivity activity;

   SmartLinkRetryListener( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   /**
    * Retry goes back through confirmSmartLink rather than starting the link directly.
    */
   public final void onClick( View view ) {
      SmartLinkActivity.confirmSmartLink( this.activity );
   }
}
