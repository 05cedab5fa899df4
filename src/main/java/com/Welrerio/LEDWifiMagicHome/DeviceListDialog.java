/*
 * Device-type popup tied to the device list activity; it passes the group name, start flag and
 * extras to its base class and only adds the activity reference.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.UserControl.DeviceTypePopup;

final class DeviceListDialog extends DeviceTypePopup {
    DeviceListDialog(DeviceListActivity activity, Context activityContext, String groupName, boolean startAfter, Bundle extras) {
        super(activityContext, groupName, startAfter, extras);
        this.activity = activity;
    }

    final DeviceListActivity activity;
}
