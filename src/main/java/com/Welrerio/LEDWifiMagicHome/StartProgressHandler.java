/*
 * Reads a percentage from each message's arg1 and shows it on whichever of the activity's two
 * progress views exist. The plain view is made visible before each update.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;

final class StartProgressHandler extends Handler {
   final StartActivity activity;

   StartProgressHandler( StartActivity activity ) {
      this.activity = activity;
   }

   public final void handleMessage( Message message ) {
      int progress = message.arg1;
      if ( this.activity.scanProgressView != null ) {
         // The scan view takes a fraction, so 75 becomes 0.75.
         this.activity.scanProgressView.setProgress( progress / 100.0F );
      }

      if ( this.activity.progressView != null ) {
         // View.VISIBLE
         this.activity.progressView.setVisibility( 0 );
         this.activity.progressView.setProgress( progress );
      }

   }
}
