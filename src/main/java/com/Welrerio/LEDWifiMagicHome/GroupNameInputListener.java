/*
 * Receives the text typed in the rename-group dialog. A null or empty name shows a toast and
 * reopens the same dialog for the same group; otherwise the group is renamed in storage, the
 * device list is reloaded and the adapter is told its data changed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;

import smb.android.controls.TextCallback;

final class GroupNameInputListener implements TextCallback {
    GroupNameInputListener(DeviceListActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    private final Group group;
    final DeviceListActivity activity;

    @Override
    public final void onText(String newName) {
        // equalsIgnoreCase("") matches only the empty string, so a name made of spaces is
        // accepted.
        if (newName == null || newName.equalsIgnoreCase("")) {
            Toast.makeText(this.activity.selfActivity, R.string.LIST_groupName_mustInput, Toast.LENGTH_LONG).show();
            activity.showRenameGroupDialog(activity.selfActivity, group);
        } else {
            GroupManager.renameGroup(group, newName, activity.selfActivity);
            activity.refreshDevices();
            activity.selfActivity.adapter.notifyDataSetChanged();
        }
    }
}
