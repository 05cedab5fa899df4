/*
 * Queries a device's state in the background with StatusQueries.queryDeviceStateLegacy, using the
 * first String passed to execute as its target. Back on the UI thread, it always dismisses the
 * progress popup first. On result code 0, it sets the header's power indicator from the returned
 * DeviceStateInfoBase2014 and calls TabCCTALLActivity's device-state refresh.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class TabCCTALLDeviceStateTask extends AsyncTask {
   final TabCCTALLActivity activity;

   TabCCTALLDeviceStateTask( TabCCTALLActivity activity ) {
      this.activity = activity;
   }

   protected final Object doInBackground( Object... params ) {
      return StatusQueries.queryDeviceStateLegacy( ( (String[])params )[0] );
   }

   protected final void onPostExecute( Object output ) {
      Result result = (Result)output;
      this.activity.self.dismissProgress();
      if ( result.getCode() == 0 ) {
         this.activity.getHeadView().setPowerState( ( (DeviceStateInfoBase2014)result.getData() ).isConnected() );
         TabCCTALLActivity owner = this.activity;
         Object state = result.getData();
         TabCCTALLActivity.updateDeviceState();
      }

      super.onPostExecute( result );
   }
}
