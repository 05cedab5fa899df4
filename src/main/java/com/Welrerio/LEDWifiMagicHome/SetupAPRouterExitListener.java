/*
 * Dialog callback that ends the whole process with System.exit(0) on any result, whether or not
 * the user confirmed.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class SetupAPRouterExitListener implements BooleanCallback {
   final SetupAPToRouterSTAActivity activity;

   SetupAPRouterExitListener( SetupAPToRouterSTAActivity activity ) {
      this.activity = activity;
   }

   public final void onResult( boolean confirmed ) {
      System.exit( 0 );
   }
}
