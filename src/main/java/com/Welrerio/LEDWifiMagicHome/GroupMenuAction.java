/*
 * Action sheet for one group: key 1 deletes the group by its unique id and reloads the device
 * list, key 2 opens the rename dialog, and any other key is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class GroupMenuAction extends ActionSheetPopup {
    GroupMenuAction(DeviceListActivity activity, Context activityContext, Group group) {
        super(activityContext);
        this.activity = activity;
        this.group = group;
    }

    final DeviceListActivity activity;
    private final Group group;

    @Override
    public final void onItemChosen(int which, ListValueItem item) {
        if (item.value == 1) {
            GroupManager.deleteGroup(group.getUniId(), activity.selfActivity);
            // The list is rebuilt right after the delete, so the removed group does not stay on
            // screen.
            activity.selfActivity.refreshDevices();
        } else if (item.value == 2) {
            activity.showRenameGroupDialog(activity, group);
        }
    }
}
