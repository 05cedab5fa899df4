/*
 * Works like the direct-connection task but fetches module info with
 * WifiModuleConfig.getModuleInfoViaChannel. On the UI thread, if the activity is still alive and
 * the result code is 0, it opens the returned device after waiting out what is left of
 * scanDurationMs, measured from startTime. Other codes show an OK dialog whose listener finishes
 * the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

import java.util.Date;

final class StartAPModeTask extends AsyncTask {
   final StartActivity activity;
   private final Date startTime;
   private final String name;

   StartAPModeTask( StartActivity activity, Date startTime, String name ) {
      this.activity = activity;
      this.startTime = startTime;
      this.name = name;
   }

   protected final Object doInBackground( Object... params ) {
      return WifiModuleConfig.getModuleInfoViaChannel();
   }

   protected final void onPostExecute( Object output ) {
      Result result = (Result)output;
      Log.d( "LedHome", "===========loadAPModuleAnsyForDirectConnection onPostExecute" );
      if ( !this.activity.self.isFinishing() ) {
         if ( result.getCode() == 0 ) {
            DeviceInfo info = (DeviceInfo)result.getData();
            Date now = new Date();
            // time left of the minimum scan duration
            long remaining = this.activity.scanDurationMs - ( now.getTime() - this.startTime.getTime() );
            // Only a positive remainder is scheduled. With a 4000 ms duration and 6000 ms elapsed,
            // remaining is -2000, so the device opens immediately.
            if ( remaining > 0L ) {
               StartActivity.openDeviceDelayed( this.activity, info, this.name, remaining );
            } else {
               StartActivity.openDevice( this.activity, info, this.name );
            }

            super.onPostExecute( result );
         } else {
            this.activity.self.showOkDialog( "", this.activity.self.getString( R.string.Start_loadAPModeModel_Failed ), new StartAPModeFailureExitListener( this ) );
         }
      }

   }
}
