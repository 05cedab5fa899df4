/*
 * Action sheet for one authorized user device on the remote settings screen. The chosen item's
 * value decides whether the activity removes that device's authorization or renames it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

final class RemoteItemSelectListener extends ActionSheetPopup {
    final SettingDeviceRemoteActivity activity;
    private final SOUserDevice device;

    RemoteItemSelectListener(SettingDeviceRemoteActivity setting, Context context, SOUserDevice userDevice) {
        super(context);
        activity = setting;
        device = userDevice;
    }

    public final void onItemChosen(int i, ListValueItem listvalueitem) {

        // Item value 1 deletes the device's authorization for this module, and 2 renames it. Other
        // values and the position argument are ignored.
        if(listvalueitem.value == 1)
        {
            String macAddress = this.activity.deviceInfo.getMacAddress();
            // updateAuthorization receives the user device's UniID and the module's MAC address.
            // The remote toggle uses the same MAC address as its deviceID.
            activity.updateAuthorization(device.UniID, macAddress);
        }
        else if(listvalueitem.value == 2)
        {
            activity.showRenameDialog(device);
        }

    }
}
