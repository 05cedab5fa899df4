/*
 * Turns a tap on a device row into a call to onDeviceSelected with the matching device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class AccountDeviceItemClickListener implements AdapterView.OnItemClickListener {
   final SettingActivityForAccount activity;

   AccountDeviceItemClickListener(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The row position indexes activity.devices directly, so that list must hold the rows in the
      // order the list view shows them.
      LedDeviceInfo device = this.activity.devices.get(position);
      SettingActivityForAccount.onDeviceSelected(this.activity, device);
   }
}
