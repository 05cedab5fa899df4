/*
 * Holds a device and a name so that StartActivity.openDevice can be queued as a Runnable and run
 * later with them.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

final class StartDeviceRunnable implements Runnable {
   final StartActivity activity;
   private final DeviceInfo info;
   private final String name;

   StartDeviceRunnable( StartActivity activity, DeviceInfo info, String name ) {
      this.activity = activity;
      this.info = info;
      this.name = name;
   }

   public final void run() {
      StartActivity.openDevice( this.activity, this.info, this.name );
   }
}
