/*
 * Dialog callback for StartActivity that ends the process through System.exit(0), whatever the
 * dialog result.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class StartExitListener implements BooleanCallback {
   final StartActivity activity;

   StartExitListener( StartActivity activity ) {
      this.activity = activity;
   }

   public final void onResult( boolean confirmed ) {
      System.exit( 0 );
   }
}
