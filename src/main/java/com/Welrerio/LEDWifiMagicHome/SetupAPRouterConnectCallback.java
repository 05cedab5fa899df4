/*
 * Takes the outcome of a device discovery for SetupAPToRouterSTAActivity and shows its progress on
 * the activity's round progress view. When discovery finishes, the discoverer given at
 * construction is aborted and the found devices are searched for the activity's deviceMacAddress.
 * A match registers every found device under the given name and shows the success message; no
 * match shows the not-connected message.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.COMM.DiscoverCallback;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

import java.util.Collection;
import java.util.HashMap;

final class SetupAPRouterConnectCallback implements DiscoverCallback {
   final SetupAPToRouterSTAActivity activity;
   private final DeviceDiscover device;
   private final String name;

   SetupAPRouterConnectCallback( SetupAPToRouterSTAActivity activity, DeviceDiscover device, String name ) {
      this.activity = activity;
      this.device = device;
      this.name = name;
   }

   public final void onFinished( DeviceDiscover discover, HashMap devices ) {
      this.device.abort2();
      Collection values = devices.values();
      DeviceInfo found = SetupAPToRouterSTAActivity.findDevice( this.activity.deviceMacAddress, values );
      if ( found != null ) {
         LedDeviceManager.create( values, this.activity.selfActivity, this.name );
         SetupAPToRouterSTAActivity.showOkInfo( this.activity );
      } else {
         SetupAPToRouterSTAActivity.showNotConnect( this.activity );
      }

   }

   public final void onProgress( int progress ) {
      // Progress arrives as a percentage and the view takes a fraction, so 40 becomes 0.4.
      this.activity.roundProgressView.setProgress( progress / 100.0F );
   }
}
