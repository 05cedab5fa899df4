/*
 * Sends smart-link progress to the activity's progressTask as a whole percentage and ignores the
 * finish notification.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.network.ProgressListener;

final class SmartLinkProgressListener implements ProgressListener {
   final SmartLinkActivity activity;

   SmartLinkProgressListener( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   public final void onFinished() {
   }

   public final void onProgress( double progress ) {
      // Progress is a fraction from 0 to 1, and truncation turns 0.456 into 45.
      this.activity.progressTask.setProgress( (int)( 100.0D * progress ) );
   }
}
