/*
 * Handles the choice of a group in an action sheet opened for one device. A group that already
 * holds devices must match the device's type, or a message names the group and nothing is stored.
 * A version mismatch only raises a warning toast. The device is then tagged with the group's id,
 * stored through the group manager, and the activity's device list is reloaded.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class AddToGroupAction extends ActionSheetPopup {
    AddToGroupAction(DeviceListActivity activity, Context activityContext, LedDeviceInfo device) {
        super(activityContext);
        this.activity = activity;
        this.device = device;
    }

    private final LedDeviceInfo device;
    final DeviceListActivity activity;

    @Override
    public final void onItemChosen(int which, ListValueItem item) {
        // The chosen list item carries its Group in tag; any other object there would make this
        // cast throw ClassCastException.
        Group group = (Group) item.tag;
        String uniId = group.getUniId();
        // An empty group accepts any device, so the type check runs only when the group already
        // has members; a refusal returns before anything changes.
        if (group.getDevices().size() > 0 && !DeviceListActivity.isSameTypeAsGroup(group, this.device)) {
            String s = this.activity.getString(R.string.LIST_Cannot_add_to_group_Title).replace("{GroupName}", group.getGroupName());
            this.activity.getSelf().showMessage(this.activity.getString(R.string.LIST_Cannot_add_to_group), s);
            return;
        }
        // Unlike the type check, a version mismatch does not block the move; the toast appears and
        // the device still joins.
        if ((group.getDevices().size() > 0) && (DeviceListActivity.hasMismatchedDevice(group, this.device))) {
            Toast.makeText(this.activity.selfActivity, this.activity.selfActivity.getString(R.string.different_versions), Toast.LENGTH_LONG).show();
        }
        // The group id goes onto the in-memory device and into storage before the refresh, so the
        // reloaded list sees the new membership.
        this.device.setExtra(uniId);
        GroupManager.setDeviceGroup(this.device, uniId, this.activity.selfActivity);
        this.activity.refreshDevices();
    }
}
