/*
 * Queries a ColorTempDeviceStateInfo2013 state in the background with
 * LegacyStateQueries2013.queryColorTempState, using the first String passed to execute as its
 * target. On completion, the progress popup is dismissed in every case. On result code 0, the
 * header's power indicator follows the returned state's connection flag, and then
 * TabCCTALLActivity's legacy-state refresh is called.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;

final class TabCCTALLStateTask extends AsyncTask {
   final TabCCTALLActivity activity;

   TabCCTALLStateTask( TabCCTALLActivity activity ) {
      this.activity = activity;
   }

   protected final Object doInBackground( Object... params ) {
      return LegacyStateQueries2013.queryColorTempState( ( (String[])params )[0] );
   }

   protected final void onPostExecute( Object output ) {
      Result result = (Result)output;
      this.activity.self.dismissProgress();
      if ( result.getCode() == 0 ) {
         this.activity.getHeadView().setPowerState( ( (ColorTempDeviceStateInfo2013)result.getData() ).isConnected() );
         TabCCTALLActivity owner = this.activity;
         Object state = result.getData();
         TabCCTALLActivity.updateLegacyState();
      }

      super.onPostExecute( result );
   }
}
