/*
 * Click listener for SetupAPToRouterSTAActivity that starts a device scan through the activity's
 * scanDevices on each click.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class SetupAPRouterSTAButtonListener implements View.OnClickListener {
   final SetupAPToRouterSTAActivity activity;

   SetupAPRouterSTAButtonListener( SetupAPToRouterSTAActivity activity ) {
      this.activity = activity;
   }

   public final void onClick( View view ) {
      this.activity.scanDevices();
   }
}
