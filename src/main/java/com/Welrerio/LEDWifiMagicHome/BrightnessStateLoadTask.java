/*
 * Reads a brightness device's state off the UI thread and hands it to the brightness screen. The
 * first String parameter is passed to queryBrightnessState.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyStateQueries2013;

final class BrightnessStateLoadTask extends AsyncTask {
   final CtrlLEDBrightnessActivity activity;

   BrightnessStateLoadTask(CtrlLEDBrightnessActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return LegacyStateQueries2013.queryBrightnessState(((String[])params)[0]);
   }

   @Override
   protected final void onPostExecute(Object resultObject) {
      Result result = (Result)resultObject;
      this.activity.getSelf().dismissProgress();
      // Only code 0 updates the screen, and its data must then be a BrightnessDeviceStateInfo2013.
      // Other codes only close the progress indicator.
      if(result.getCode() == 0) {
         this.activity.updateDeviceState((BrightnessDeviceStateInfo2013)result.getData());
      }

      super.onPostExecute(result);
   }
}
