/*
 * Runs setApMode off the UI thread on the first String parameter, then updates the device screen
 * from the result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

final class SettingDeviceSaveTask extends AsyncTask {
   final SettingDeviceActivity activity;

   SettingDeviceSaveTask(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // params must itself be a String[] with at least one element, or the cast or the index
      // throws.
      return WifiModuleConfig.setApMode(((String[])params)[0]);
   }

   @Override
   protected final void onPostExecute(Object resultObject) {
      Result result = (Result)resultObject;
      this.activity.getSelf().dismissProgress();
      if(result.getCode() == 0) {
         // On code 0 the shown status becomes disconnected, with OPEN auth and NONE security,
         // before it is redrawn.
         this.activity.deviceStatus.connected = false;
         this.activity.deviceStatus.authType = "OPEN";
         this.activity.deviceStatus.staSecurity = "NONE";
         this.activity.refreshStatus(this.activity.deviceStatus);
         this.activity.showToast(this.activity.getString(R.string.java_ModifySuccessfuly_Restarted));
      } else {
         // On failure chkStaCheck is checked again and a retry toast is shown.
         this.activity.chkStaCheck.setChecked(true);
         Toast.makeText(this.activity.getSelf(), this.activity.getString(R.string.java_not_save_try_again), Toast.LENGTH_LONG).show();
      }

      super.onPostExecute(result);
   }
}
