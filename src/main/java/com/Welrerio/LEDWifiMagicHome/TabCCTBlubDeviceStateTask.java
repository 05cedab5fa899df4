/*
 * Fetches device state off the UI thread with StatusQueries.queryDeviceStateLegacy for the first
 * String given to execute. On completion, it dismisses the progress popup whatever the outcome.
 * With result code 0, it sets the header's power indicator and passes the same
 * DeviceStateInfoBase2014 object to TabCCTBlubActivity.updateDeviceState.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.StatusQueries;

final class TabCCTBlubDeviceStateTask extends AsyncTask {
   final TabCCTBlubActivity activity;

   TabCCTBlubDeviceStateTask( TabCCTBlubActivity activity ) {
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
         TabCCTBlubActivity.updateDeviceState( this.activity, (DeviceStateInfoBase2014)result.getData() );
      }

      super.onPostExecute( result );
   }
}
