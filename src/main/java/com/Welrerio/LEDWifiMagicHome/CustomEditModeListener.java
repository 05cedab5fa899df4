/*
 * Passes each OnActionListener action to CustomEditModeActivity.handleEditAction, using the
 * activity this listener was built with.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.OnActionListener;

final class CustomEditModeListener implements OnActionListener {
   final CustomEditModeActivity activity;

   CustomEditModeListener( CustomEditModeActivity activity ) {
      this.activity = activity;
   }

   public final void onAction() {
      CustomEditModeActivity.handleEditAction( this.activity );
   }
}
