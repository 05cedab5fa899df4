/*
 * Receives the name typed for a new group, creates the group and, when a device was given, moves
 * that device into it before reloading the list. With a null device only the empty group is made.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;

import smb.android.controls.TextCallback;

final class NewGroupNameListener implements TextCallback {
    NewGroupNameListener(DeviceListActivity activity, LedDeviceInfo device) {
        this.activity = activity;
        this.device = device;
    }

    private final LedDeviceInfo device;
    final DeviceListActivity activity;

    @Override
    public final void onText(String newName) {
        Group g = GroupManager.createGroup(newName, activity.selfActivity);
        if (device != null) {
            // The new group's id goes on the device in memory as well as into storage, so the
            // reload sees the membership.
            device.setExtra(g.getUniId());
            GroupManager.setDeviceGroup(device, g.getUniId(), activity.selfActivity);
        }
        activity.selfActivity.refreshDevices();
    }
}
