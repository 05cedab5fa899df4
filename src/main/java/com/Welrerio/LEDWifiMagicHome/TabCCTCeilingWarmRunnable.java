/*
 * Applies a stored brightness value to the fragment tagged TAB_RGB_WARM in TabCCTCeilingActivity.
 * When the fragment manager finds no fragment with that tag, it does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

final class TabCCTCeilingWarmRunnable implements Runnable {
   final TabCCTCeilingActivity activity;
   private final int value;

   TabCCTCeilingWarmRunnable( TabCCTCeilingActivity activity, int value ) {
      this.activity = activity;
      this.value = value;
   }

   public final void run() {
      LEDWarmWhileFragment fragment = (LEDWarmWhileFragment)this.activity.getSupportFragmentManager().findFragmentByTag( "TAB_RGB_WARM" );
      if ( fragment != null ) {
         fragment.setBrightness( this.value );
      }

   }
}
