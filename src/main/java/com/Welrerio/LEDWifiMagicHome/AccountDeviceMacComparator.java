/*
 * Orders devices by MAC address with String.compareTo, so the order is case-sensitive and goes
 * character by character: "0B" sorts before "1A".
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import java.util.Comparator;

public final class AccountDeviceMacComparator implements Comparator {
   final SettingActivityForAccount activity;

   public AccountDeviceMacComparator(SettingActivityForAccount activity) {
      this.activity = activity;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be LedDeviceInfo with a non-null MAC, or the casts or compareTo throw.
      LedDeviceInfo firstDevice = (LedDeviceInfo)first;
      LedDeviceInfo secondDevice = (LedDeviceInfo)second;
      return firstDevice.getMacAddress().compareTo(secondDevice.getMacAddress());
   }
}
