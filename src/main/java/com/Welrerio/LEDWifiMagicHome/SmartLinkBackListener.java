/*
 * Dialog callback for SmartLinkActivity. On any result it starts DeviceListActivity with the
 * action BackClearTopAndScan and the clear-top flag, so activities above an existing list screen
 * are removed. It then finishes the SmartLinkActivity itself.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.BooleanCallback;

final class SmartLinkBackListener implements BooleanCallback {
   final SmartLinkActivity activity;

   SmartLinkBackListener( SmartLinkActivity activity ) {
      this.activity = activity;
   }

   public final void onResult( boolean confirmed ) {
      Intent intent = new Intent( this.activity.getSelf(), DeviceListActivity.class );
      // Intent.FLAG_ACTIVITY_CLEAR_TOP
      intent.setFlags( 67108864 );
      intent.setAction( "BackClearTopAndScan" );
      this.activity.startActivity( intent );
      this.activity.getSelf().finish();
   }
}
