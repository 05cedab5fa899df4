/*
 * Applies a stored brightness value to the fragment tagged TAB_CCT_COOL in TabCCTBlubActivity. If
 * the fragment manager finds no such fragment, it does nothing, so a late run after the fragment
 * is gone has no effect.
 */
package com.Welrerio.LEDWifiMagicHome;

final class TabCCTBlubCoolRunnable implements Runnable {
   final TabCCTBlubActivity activity;
   private final int value;

   TabCCTBlubCoolRunnable( TabCCTBlubActivity activity, int value ) {
      this.activity = activity;
      this.value = value;
   }

   public final void run() {
      LEDCoolWhileFragment fragment = (LEDCoolWhileFragment)this.activity.getSupportFragmentManager().findFragmentByTag( "TAB_CCT_COOL" );
      if ( fragment != null ) {
         fragment.setBrightness( this.value );
      }

   }
}
