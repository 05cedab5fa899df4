package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

/**
 * Device action sheet. Value 1 opens config, 2 remote setup, 4 the controller type and 5 the
 * wiring type, while any other value does nothing.
 */
final class SettingDeviceMenuListener extends ActionSheetPopup {
   final SettingActivity activity;
   private final LedDeviceInfo device;

   SettingDeviceMenuListener(SettingActivity activity, Context context, LedDeviceInfo device) {
      super(context);
      this.activity = activity;
      this.device = device;
   }

   @Override
   public final void onItemChosen(int position, ListValueItem item) {
      if(item.value == 1) {
         SettingActivity.openSettingsFor(this.activity, this.device);
      } else if(item.value == 2) {
         Intent remoteIntent = new Intent(this.activity.getSelf(), SettingDeviceRemoteActivity.class);
         // The remote screen gets only the IP address, while the type choices are keyed by MAC.
         remoteIntent.putExtra("IpAddress", this.device.getDeviceId());
         this.activity.startActivity(remoteIntent);
      } else if(item.value == 5) {
         SettingActivity.showDevicePrompt(this.activity, this.device.getMacAddress());
      } else if(item.value == 4) {
         SettingActivity.showControllerTypeMenu(this.activity, this.device.getMacAddress());
      }

   }
}
