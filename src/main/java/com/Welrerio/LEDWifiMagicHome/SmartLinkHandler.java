/*
 * Turns messages from SmartLinkCallback into activity actions on the handler's looper. Code 1
 * shows the configuration result, and code 2 runs the timeout handling. Any other code, including
 * 0, does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;

final class SmartLinkHandler extends Handler {
   final SmartLinkActivity activity;

   SmartLinkHandler( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   public final void handleMessage( Message message ) {
      switch( message.what ) {
         case 1:
            Object foundDevice = message.obj;
            SmartLinkActivity.showConfigResult( this.activity );
            break;
         case 2:
            SmartLinkActivity.onConfigTimeout( this.activity );
      }

   }
}
