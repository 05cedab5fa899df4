/*
 * Action sheet for one device with five keys: leave the current group, move to another group,
 * rename, choose the controller type and choose the wiring type. Any other key does nothing. Every
 * key except the first hands off to a dialog or menu on the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class DeviceRemoveAction extends ActionSheetPopup {
    DeviceRemoveAction(DeviceListActivity activity, Context activityContext, LedDeviceInfo device) {
        super(activityContext);
        this.activity = activity;
        this.device = device;
    }

    private final LedDeviceInfo device;
    final DeviceListActivity activity;

    @Override
    public final void onItemChosen(int which, ListValueItem item) {
        if (item.value == 1) {
            // Leaving clears the in-memory group tag and the stored membership keyed by MAC
            // address, then reloads the list so the device shows outside any group.
            device.setExtra(null);
            GroupManager.removeDeviceFromGroup(device.getMacAddress(), activity.selfActivity);
            activity.refreshDevices();
        } else if (item.value == 2) {
            this.activity.showMoveToGroupMenu(this.activity, this.device);
        } else if (item.value == 3) {
            this.activity.showRenameDeviceDialog(this.activity, this.device);
        } else if (item.value == 4) {
            this.activity.showControllerTypeChoice(activity, device.getMacAddress());
        } else if (item.value == 5) {
            this.activity.chooseWiringType(activity, device.getMacAddress());
        }
    }
}
