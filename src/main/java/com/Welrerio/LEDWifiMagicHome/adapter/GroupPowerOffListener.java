/*
 * Click handler for a group header's power-off button. It calls onGroupPowerSet with its captured
 * group and false, an explicit target state rather than a toggle.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.Group;

final class GroupPowerOffListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final Group group;

    GroupPowerOffListener(DeviceListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View list) {
        this.adapter.listener.onGroupPowerSet(this.group, false);
    }
}
