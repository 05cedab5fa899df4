package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class DeviceMenuAction extends ActionSheetPopup {
    DeviceMenuAction(DeviceListActivity activity, Context activityContext, LedDeviceInfo device) {
        super(activityContext);
        this.activity = activity;
        this.device = device;
    }

    private final LedDeviceInfo device;
    final DeviceListActivity activity;

    @Override
    public final void onItemChosen(int which, ListValueItem item) {
        // Menu for a device. Keys 1–5 map to group, rename, delete (offline cloud entry), wiring
        // type (types 1 and 51) and wiring type (type 37). Other keys do nothing.
        if (item.value == 1) {
            // With fewer than two groups, a new group is created instead of offering a chooser.
            if (this.activity.groups == null || this.activity.groups.size() < 2) {
                this.activity.showAddGroupDialog(this.activity, this.device);
            } else {
                this.activity.showMoveToGroupMenu(this.activity, this.device);
            }
        } else if (item.value == 2) {
            this.activity.showRenameDeviceDialog(this.activity, this.device);
        } else if (item.value == 3) {
            String selfBleId = AppPrefs.getInstance().getDeviceUniId();
            // Passes this app's own stored id along with the device's MAC address.
            this.activity.deleteRemoteDevice(this.activity, selfBleId, this.device.getMacAddress());
        } else if (item.value == 5) {
            this.activity.chooseWiringType(activity, device.getMacAddress());
        } else if (item.value == 4) {
            this.activity.showControllerTypeChoice(activity, device.getMacAddress());
        }
    }
}
