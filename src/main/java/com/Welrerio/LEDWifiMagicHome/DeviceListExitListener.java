/*
 * Ends the whole process with exit status 0 as soon as the callback fires, whatever boolean it is
 * given.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class DeviceListExitListener implements BooleanCallback {
   final DeviceListActivity activity;

   DeviceListExitListener(DeviceListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean confirmed) {
      System.exit(0);
   }
}
