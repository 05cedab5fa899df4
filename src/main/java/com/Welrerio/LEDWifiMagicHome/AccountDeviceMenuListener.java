/*
 * Acts on the action sheet shown for a device on the account screen, branching on the chosen
 * item's value rather than its position. The config, wiring and controller-type choices hand the
 * device or its MAC to static helpers on SettingActivityForAccount. Remote setup depends on the
 * global WebApi.loggedIn flag. Without a login the user is asked to bind, and
 * AccountBindConfirmCallback opens the login screen on a yes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;

/**
 * Account device sheet. Value 1 opens config, 2 remote setup, 4 the controller type and 5 the
 * wiring type, while any other value does nothing.
 */
final class AccountDeviceMenuListener extends ActionSheetPopup {
   final SettingActivityForAccount activity;
   private final LedDeviceInfo device;

   AccountDeviceMenuListener(SettingActivityForAccount activity, Context context, LedDeviceInfo device) {
      super(context);
      this.activity = activity;
      this.device = device;
   }

   @Override
   public final void onItemChosen(int position, ListValueItem item) {
      if(item.value == 1) {
         SettingActivityForAccount.openSettingsFor(this.activity, this.device);
      } else if(item.value == 2) {
         // Remote setup needs a logged-in account
         if(WebApi.loggedIn) {
            Intent remoteIntent = new Intent(this.activity.getSelf(), SettingDeviceRemoteActivityForAccount.class);
            // The remote screen receives the account id, the MAC and, under the key IpAddress, the
            // device id. Its result comes back with request code 102.
            remoteIntent.putExtra("user_id", this.activity.userId);
            remoteIntent.putExtra("MacAddress", this.device.getMacAddress());
            remoteIntent.putExtra("IpAddress", this.device.getDeviceId());
            this.activity.startActivityForResult(remoteIntent, 102);
         } else {
            String title = this.activity.self2.getString(R.string.ETAcct_MustBoundTitle);
            String note = this.activity.self2.getString(R.string.ETAcct_MustBoundNote);
            this.activity.showYesNoDialog(title, note, new AccountBindConfirmCallback(this));
         }
      } else if(item.value == 5) {
         // In the code, value 5 calls showDevicePrompt and value 4 calls showControllerTypeMenu,
         // each keyed by MAC.
         SettingActivityForAccount.showDevicePrompt(this.activity, this.device.getMacAddress());
      } else if(item.value == 4) {
         SettingActivityForAccount.showControllerTypeMenu(this.activity, this.device.getMacAddress());
      }

   }
}
