/*
 * OK-dialog callback for the failure case of StartAPModeTask; any dialog result finishes the
 * task's StartActivity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class StartAPModeFailureExitListener implements BooleanCallback {
   final StartAPModeTask task;

   StartAPModeFailureExitListener( StartAPModeTask task ) {
      this.task = task;
   }

   public final void onResult( boolean confirmed ) {
      this.task.activity.self.finish();
   }
}
