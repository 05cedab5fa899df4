/*
 * Handles one device discovery run for StartActivity. Each progress step shows the percentage as
 * text (35 becomes "35%") and on whichever progress views exist. When discovery finishes, the
 * discoverer is aborted and the synced modes for the name are deleted and then rebuilt from the
 * found devices. The device list then opens unless the activity is finishing.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.COMM.DiscoverCallback;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;

import java.util.Collection;
import java.util.HashMap;

final class StartDeviceCallback implements DiscoverCallback {
   final StartActivity activity;
   private final String name;

   StartDeviceCallback( StartActivity activity, String name ) {
      this.activity = activity;
      this.name = name;
   }

   public final void onFinished( DeviceDiscover discover, HashMap devices ) {
      discover.abort2();
      // The stored scanner is cleared only when it is this same discoverer, so a different scanner
      // stored there stays in place.
      if ( this.activity.scanner == discover ) {
         StartActivity.clearScanner( this.activity );
      }

      Collection values = devices.values();
      ModeManager.deleteSyncModes( this.activity.getSelf(), this.name );
      ModeManager.syncModes( this.activity.getSelf(), values, this.name );
      if ( !this.activity.self.isFinishing() ) {
         StartActivity.openDeviceList( this.activity, values, this.name );
      }

   }

   public final void onProgress( int progress ) {
      this.activity.progressText.setText( new StringBuilder( String.valueOf( String.valueOf( progress ) ) ).append( "%" ).toString() );
      if ( this.activity.scanProgressView != null ) {
         this.activity.scanProgressView.setProgress( progress / 100.0F );
      }

      if ( this.activity.progressView != null ) {
         // View.VISIBLE
         this.activity.progressView.setVisibility( 0 );
         this.activity.progressView.setProgress( progress );
      }

   }
}
