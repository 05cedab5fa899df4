/*
 * Receives the account's module list after login and marks the device adapter as bound with it. It
 * closes the progress indicator first, then uploads the local device names.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;

import java.util.ArrayList;
import java.util.List;

final class AccountModuleListCallback implements ResultCallback<List<SOModuleItem>> {
   final SettingActivityForAccount activity;

   AccountModuleListCallback(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ApiResult<List<SOModuleItem>> result) {
      this.activity.dismissProgress();
      if(result.getErrorCode() == 0) {
         this.activity.adapter.updateBindState(true, result.getValue());
      } else {
         // On an error the adapter still shows the bound state, but with an empty module list in
         // place of the failed result's value.
         this.activity.adapter.updateBindState(true, new ArrayList<>());
      }

      // The adapter redraws inside updateBindState; the local names are then uploaded on both
      // success and failure.
      SettingActivityForAccount.uploadDeviceNames(this.activity);
   }
}
